/*
 * Returns a fixed platform name, "fabric", from one static method that holds no state.
 */
package architectury_inject_better_lodestones_common_409ced204fd04be5b6103fd9434a0931_66c4ecb498e655ca7c065f5a0db762ece13674f8c40963ed521a4238ec6a5b17betterlodestonescommon09devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
