package common.utils.net.service;

/** Service type 7 of ApiClientFactory. */
public class HmsAdServiceInfo extends ServiceInfo {
}
