/*
 * Plain holder with no logic: three CheckingStatus values, one each for nickname, head image and
 * description, each carrying notice, status and can_update as raw strings.
 */
package common.utils.model.user;

public class CheckingStatusResult {
    private CheckingStatus nick_name;
    private CheckingStatus head_img;
    private CheckingStatus description;

    public CheckingStatus getNick_name() {
        return nick_name;
    }

    public void setNick_name(CheckingStatus nick_name) {
        this.nick_name = nick_name;
    }

    public CheckingStatus getHead_img() {
        return head_img;
    }

    public void setHead_img(CheckingStatus head_img) {
        this.head_img = head_img;
    }

    public CheckingStatus getDescription() {
        return description;
    }

    public void setDescription(CheckingStatus description) {
        this.description = description;
    }

    /**
     * Public fields with no accessors; can_update is a string, not a boolean, so callers compare
     * its text rather than test a flag.
     */
    public static class CheckingStatus {
        public String notice;
        public String status;
        public String can_update;
    }
}
