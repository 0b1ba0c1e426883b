/*
 * Stands in for mehdi.sakout.aboutpage.AboutPage, the page builder of the android-about-page library
 * (its AAR needs androidx from a repository this build does not reach): isRTL(boolean),
 * setDescription(String), setImage(int), addItem(Element); create() builds the page as a framework
 * vertical LinearLayout in a ScrollView holding the image, the description and one TextView per item.
 */
package mehdi.sakout.aboutpage;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AboutPage {
    private final Context context;
    private boolean rtl;
    private String description;
    private int image;
    private final List<Element> items = new ArrayList<>();

    public AboutPage(Context context) {
        this.context = context;
    }

    public AboutPage isRTL(boolean rtl) {
        this.rtl = rtl;
        return this;
    }

    public AboutPage setDescription(String description) {
        this.description = description;
        return this;
    }

    public AboutPage setImage(int image) {
        this.image = image;
        return this;
    }

    public AboutPage addItem(Element item) {
        items.add(item);
        return this;
    }

    public View create() {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        if (image != 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(image);
            page.addView(imageView);
        }
        if (description != null) {
            TextView descriptionView = new TextView(context);
            descriptionView.setText(description);
            descriptionView.setGravity(Gravity.CENTER);
            page.addView(descriptionView);
        }
        for (Element item : items) {
            TextView itemView = new TextView(context);
            itemView.setText(item.title);
            itemView.setGravity(item.gravity != null ? item.gravity : Gravity.START | Gravity.CENTER_VERTICAL);
            page.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(page);
        return scroll;
    }
}
