/*
 * Stateless Rx function that casts its input to ModelBase and returns the result of the static
 * toApiResult as its output.
 */
package com.bravero.module.settings.activity;

import common.utils.model.ModelBase;

final class AccountListMapFunction implements rx.functions.Func1 {
    private static final AccountListMapFunction instance = new AccountListMapFunction();

    private AccountListMapFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object model) {
        return AccountManagementActivity.toApiResult((ModelBase) model);
    }
}
