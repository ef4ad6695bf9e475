package common.utils.net.service;

/** Service type 10 of ApiClientFactory. */
public class HonorAdServiceInfo extends ServiceInfo {
}
