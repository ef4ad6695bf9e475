/*
 * Stateless shared Runnable that clears the saved session on UserSession's background executor.
 */
package com.bravero.account.user;

final class ClearUserTask implements Runnable {

    private static final ClearUserTask INSTANCE = new ClearUserTask();

    private ClearUserTask() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        UserSession.clearPrefs();
    }

}
