/*
 * Runnable that captures a serialized user and writes it to preferences when run on UserSession's
 * executor.
 */
package com.bravero.account.user;

final class SaveUserTask implements Runnable {

    private final String usrString;

    private SaveUserTask(String usrString) {
        this.usrString = usrString;
    }

    public static Runnable newSaveTask(String usrString) {
        return new SaveUserTask(usrString);
    }

    @Override
    public void run() {
        UserSession.writeUserToPrefs(usrString);
    }

}
