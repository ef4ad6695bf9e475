/*
 * Stateless map step that turns each Long into an Integer through intValue().
 */
package com.bravero.module.live.live_record;

final class LongToIntMapper implements rx.functions.Func1 {
    private static final LongToIntMapper instance = new LongToIntMapper();

    private LongToIntMapper() {
    }

    public static rx.functions.Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // Values outside int range keep only their low 32 bits, so 4294967297L becomes 1.
        return ((Long) obj).intValue();
    }
}
