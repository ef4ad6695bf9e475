package common.utils.net.service;

/** Service type 3 (the account API's base URL and Host) of ApiClientFactory. */
public class GdtServiceInfo extends ServiceInfo {
}
