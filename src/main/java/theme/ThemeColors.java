package theme;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * App-wide look settings.
 */
public class ThemeColors {
    /**
     * How the default pull-to-refresh header moves: it slides down with the content.
     */
    public static SpinnerStyle refreshHeaderStyle = SpinnerStyle.Translate;
}
