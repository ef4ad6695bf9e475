package common.utils.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text box in which "@name" mentions other users; a mention runs from "@" to the next space or
 * "@".
 */
public class MentionEditText extends AppCompatEditText {

    private static final Pattern MENTION = Pattern.compile("@([^\\s@]+)");

    public MentionEditText(Context context) {
        super(context);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The mentions in the text, in order; excludeMentionCharacter leaves out the "@".
     */
    public List<String> getMentionList(boolean excludeMentionCharacter) {
        List<String> mentions = new ArrayList<>();
        if (getText() == null) {
            return mentions;
        }
        Matcher matcher = MENTION.matcher(getText());
        while (matcher.find()) {
            mentions.add(excludeMentionCharacter ? matcher.group(1) : matcher.group());
        }
        return mentions;
    }

    public List<String> getMentionedNames(boolean excludeMentionCharacter) {
        return getMentionList(excludeMentionCharacter);
    }
}
