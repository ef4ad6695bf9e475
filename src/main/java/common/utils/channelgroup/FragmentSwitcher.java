/*
 * Switches which registered fragment is visible through a FragmentManager. register stores a tag,
 * a container id, a Router module and method name, and arguments. show builds the fragment through
 * Router on first use, adds it under its tag, then hides every other visible fragment and shows
 * the target in one transaction. Fragments are found again by tag through the manager, so the map
 * holds only how to build each one. EMPTY is a switcher whose operations do nothing and report
 * failure.
 */
package common.utils.channelgroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.bravero.base_utilities.ContextHolder;
import com.bravero.router.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSwitcher {
    private FragmentManager fragmentManager;
    private Map<String, FragmentInfo> fragmentInfos = new HashMap<>();

    /**
     * Shared instance with a null fragmentManager; all four public methods are overridden, so it
     * never uses the manager.
     */
    public static final NoOpFragmentSwitcher EMPTY = new NoOpFragmentSwitcher();

    private FragmentSwitcher() {
    }

    public FragmentSwitcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Fails when the module or fragment name is empty or the tag is already registered, so the
     * first registration of a tag stays. The container id and arguments are stored without checks.
     */
    public boolean register(String tag, int idContainer, String moduleName, String fragmentName, Bundle arguments) {
        FragmentInfo fragmentInfo;
        if (!TextUtils.isEmpty(moduleName)
                && !TextUtils.isEmpty(fragmentName)
                && !fragmentInfos.containsKey(tag)) {
            fragmentInfo = new FragmentInfo(tag, idContainer, moduleName, fragmentName, arguments);
            fragmentInfos.put(tag, fragmentInfo);
            return true;
        } else {
            return false;
        }
    }

    public boolean show(String key, boolean addToBackStack) {
        // -1 for all four animation ids means no custom animations.
        return show(key, addToBackStack, -1, -1, -1, -1);
    }

    public boolean show(String key,
                        boolean addToBackStack,
                        int enter,
                        int exit,
                        int popEnter,
                        int popExit) {
        // A null or unregistered key returns false before the fragment manager is touched.
        if (key == null || !fragmentInfos.containsKey(key)) {
            return false;
        }
        FragmentInfo fragmentInfo = fragmentInfos.get(key);
        if (fragmentInfo == null
                || TextUtils.isEmpty(fragmentInfo.moduleName)
                || TextUtils.isEmpty(fragmentInfo.methodName)) {
            return false;
        }
        // The fragment tag is the registration key, so a fragment the manager already holds under
        // it, added earlier or restored, is reused instead of rebuilt.
        Fragment targetFrag = fragmentManager.findFragmentByTag(key);
        if (targetFrag == null) {
            // The add is committed and executed at once so the fragment is attached before the
            // hide/show transaction is built. Any exception from Router or the commit makes show
            // return false.
            try {
                targetFrag = Router.getFragment(ContextHolder.getContext(), fragmentInfo.moduleName, fragmentInfo.methodName, fragmentInfo.arguments);
                fragmentManager.beginTransaction().add(fragmentInfo.containerId, targetFrag, key).commit();
                fragmentManager.executePendingTransactions();
            } catch (Exception e) {
                return false;
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Custom animations apply only when enter and exit are both set, and pop animations only
        // when both of those are set too; for example (a, b, -1, c) uses just a and b.
        if (enter != -1 && exit != -1) {
            if (popEnter != -1 && popExit != -1) {
                transaction.setCustomAnimations(enter, exit, popEnter, popExit);
            } else {
                transaction.setCustomAnimations(enter, exit);
            }
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            // Every other visible fragment in the manager is hidden and loses its user-visible
            // hint, whether or not it was registered here.
            for (Fragment frag : fragments) {
                if (frag != null
                        && frag != targetFrag
                        && !frag.isHidden()) {
                    transaction.hide(frag);
                    frag.setUserVisibleHint(false);
                }
            }
        }
        transaction.show(targetFrag);
        targetFrag.setUserVisibleHint(true);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the switch commit even after the host's state was saved,
        // and then the change can be lost if that state is restored.
        transaction.commitAllowingStateLoss();
        return true;
    }

    /**
     * Returns the first non-hidden fragment in the manager's list, which may be one not registered
     * here; null when there is none.
     */
    public Fragment getVisibleFragment() {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null
                        && !fragment.isHidden()) {
                    return fragment;
                }
            }
        }
        return null;
    }

    private static class NoOpFragmentSwitcher extends FragmentSwitcher {
        @Override
        public boolean register(String key, int idContainer, String moduleName, String fragmentName, Bundle arguments) {
            return false;
        }

        @Override
        public boolean show(String key, boolean addToBackStack) {
            return false;
        }

        @Override
        public boolean show(String key, boolean addToBackStack, int enter, int exit, int popEnter, int popExit) {
            return false;
        }

        @Override
        public Fragment getVisibleFragment() {
            return null;
        }
    }

    /**
     * Inner class, so each instance holds a reference to its switcher; methodName receives the
     * fragmentName argument of register.
     */
    private class FragmentInfo {
        public String tag;
        public int containerId;
        public String moduleName;
        public String methodName;
        public Bundle arguments;

        public FragmentInfo(String tag, int containerId, String moduleName, String methodName, Bundle arguments) {
            this.tag = tag;
            this.containerId = containerId;
            this.moduleName = moduleName;
            this.methodName = methodName;
            this.arguments = arguments;
        }
    }
}
