package common.utils.net.service;

/** Service type 2 (comment post and like) of ApiClientFactory. */
public class UserServiceInfo extends ServiceInfo {
}
