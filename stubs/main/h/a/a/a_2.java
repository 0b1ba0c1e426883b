/*
 * Stands in for h.a.a.a_2, the obfuscated name of an about-page library's page builder (no registry
 * serves it under this name): a(boolean) right-to-left, a(String) description, a(int) image,
 * a(c_2) item, a() builds the page as a framework vertical LinearLayout in a ScrollView holding the
 * image, the description and one TextView per item.
 */
package h.a.a;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final Context context;
    private boolean rtl;
    private String description;
    private int image;
    private final List<c_2> items = new ArrayList<>();

    public a_2(Context context) {
        this.context = context;
    }

    public a_2 a(boolean rtl) {
        this.rtl = rtl;
        return this;
    }

    public a_2 a(String description) {
        this.description = description;
        return this;
    }

    public a_2 a(int image) {
        this.image = image;
        return this;
    }

    public a_2 a(c_2 item) {
        items.add(item);
        return this;
    }

    public View a() {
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
        for (c_2 item : items) {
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
