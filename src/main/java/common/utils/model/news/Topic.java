package common.utils.model.news;

/**
 * A topic entry of a subject page.
 */
public class Topic {

}
