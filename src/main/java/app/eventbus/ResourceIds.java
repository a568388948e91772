package app.eventbus;

/**
 * The final modifier fixes only the array references. Every caller shares the same arrays, so an
 * element written by one caller is seen by all.
 */
public final class ResourceIds {
    public static final int[] ID_GROUP_A;
    public static final int[] ID_GROUP_B;
    public static final int[] ID_GROUP_C;
    public static final int[] ID_GROUP_D;
    public static final int[] ID_GROUP_E;

    static {
        // Every group lists its values in ascending order.
        ID_GROUP_A = new int[] {
                2130969241,
                2130969267,
        };
        // Same two values as ID_GROUP_A, but a separate array; changing one leaves the other
        // unchanged.
        ID_GROUP_B = new int[] {
                2130969241,
                2130969267,
        };
        ID_GROUP_C = new int[] {
                2130969265,
                2130969266,
                2130969452,
                2130969453,
                2130969571,
                2130969572,
        };
        ID_GROUP_D = new int[] {
                2130968624,
                2130968641,
                2130968837,
                2130968908,
                2130968987,
                2130969040,
                2130969041,
                2130969097,
                2130969349,
                2130969374,
                2130969375,
                2130969377,
                2130969414,
                2130969415,
                2130969416,
                2130969418,
                2130969464,
                2130969548,
                2130969607,
                2130969608,
        };
        ID_GROUP_E = new int[] {
                2130968653,
                2130969381,
        };
    }
}
