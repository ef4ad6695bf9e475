package common.utils.net.service;

/** Service type 11 (QR-code login, camera unbind) of ApiClientFactory. */
public class JdAdServiceInfo extends ServiceInfo {
}
