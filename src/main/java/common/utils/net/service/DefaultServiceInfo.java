package common.utils.net.service;

/** Service type 1, the default service (getApi, getApiService) of ApiClientFactory. */
public class DefaultServiceInfo extends ServiceInfo {
}
