package common.utils.net.service;

/** Service type 5 (live polls) of ApiClientFactory. */
public class KsAdServiceInfo extends ServiceInfo {
}
