// Stand-in for the PrettyDialog library (not served here): a plain Dialog that shows an icon, a
// title, a message and one button for each addButton call, each click running its callback.
package libs.mjn.prettydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out a vertical column with the icon, title and message views first, then appends one Button
 * for each addButton call. Each button and the icon call their callback's onClick when clicked.
 */
public class PrettyDialog extends Dialog {
    private final LinearLayout layout;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;

    public PrettyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextSize(20);
        message = new TextView(context);
        layout.addView(icon);
        layout.addView(title);
        layout.addView(message);
        setContentView(layout);
    }

    public PrettyDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public PrettyDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public PrettyDialog setIcon(int drawable, int colour, PrettyDialogCallback callback) {
        icon.setImageResource(drawable);
        icon.setColorFilter(getContext().getResources().getColor(colour));
        icon.setOnClickListener(listener(callback));
        return this;
    }

    public PrettyDialog addButton(String text, int textColour, int backgroundColour,
                                  PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getResources().getColor(textColour));
        button.setBackgroundColor(getContext().getResources().getColor(backgroundColour));
        button.setOnClickListener(listener(callback));
        layout.addView(button);
        return this;
    }

    private static View.OnClickListener listener(final PrettyDialogCallback callback) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick();
            }
        };
    }
}
