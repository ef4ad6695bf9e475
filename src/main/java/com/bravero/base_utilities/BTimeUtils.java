/*
 * Groups final nested subclasses of the package's utility classes, so their inherited static
 * members can be reached through names nested under BTimeUtils.
 */
package com.bravero.base_utilities;

public class BTimeUtils {
    public static final class ListActionsHolder extends ListActions {}
    public static final class ContextHolderSub extends ContextHolder{}
    public static final class NoProguard extends ThreadSupport{}

    public static final class ClassSupportHolder extends ClassSupport{}
    public static final class DateUtilsHolder extends DateUtils{}
    /**
     * Extends ScreenUtils despite its name.
     */
    public static final class ObserverSupportHolder extends ScreenUtils{}
    public static final class DeviceInfoHolder extends DeviceInfo{}
    public static final class FileSupportHolder extends FileSupport{}
    public static final class ResourceSupportHolder extends ResourceSupport{}
    public static final class AppInfo extends com.bravero.base_utilities.AppInfo{}
    /**
     * Extends ClassSupport, like ClassSupportHolder.
     */
    public static final class Digest extends ClassSupport{}
    public static final class Toasts extends ToastUtil{}
}
