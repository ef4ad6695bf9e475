package common.utils.net.service;

/** Service type 8 (news lists, comments, subjects, location) of ApiClientFactory. */
public class MsAdServiceInfo extends ServiceInfo {
}
