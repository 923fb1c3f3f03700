// Stand-in for com.mukesh:MarkdownView, which no reachable registry serves: a TextView that turns
// the markdown into HTML with org.commonmark and shows it.
package com.mukesh;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

public class MarkdownView extends TextView {

    public MarkdownView(Context context) {
        this(context, null);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setMarkDownText(String markdown) {
        String html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown == null ? "" : markdown));
        setText(Html.fromHtml(html));
    }
}
