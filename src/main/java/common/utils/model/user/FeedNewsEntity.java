package common.utils.model.user;

public class FeedNewsEntity {

}
