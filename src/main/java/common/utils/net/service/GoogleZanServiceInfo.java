package common.utils.net.service;

/** Service type 4 of ApiClientFactory. */
public class GoogleZanServiceInfo extends ServiceInfo {
}
