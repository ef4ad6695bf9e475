package common.utils.net.service;

/** Service type 9 of ApiClientFactory. */
public class LiveCoreServiceInfo extends ServiceInfo {
}
