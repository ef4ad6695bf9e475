package common.utils.net.service;

/** Service type 6 of ApiClientFactory. */
public class AdmAdServiceInfo extends ServiceInfo {
}
