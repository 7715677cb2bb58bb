/*
 * An Html.TagHandler that styles the text inside one named tag. On every matching opening or
 * closing event, handleTag reads the tag's attributes into a map. On opening it remembers where
 * the text starts, and on closing it applies color, size and bold-or-normal spans to the text
 * between the two positions. The start index and the map are shared fields, so nested tags of the
 * same name overwrite each other's start. Attributes from an earlier tag stay in the map unless a
 * later tag sets the same key.
 */
package com.melnofen.android.widget;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.CommonUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

/**
 * html 解析自定义标签
 */
public class HtmlTagHandler implements Html.TagHandler {

    public int startIndex = 0;
    public int endIndex = 0;
    public String tagName;
    public final HashMap<String, String> attributes = new HashMap<String, String>();

    /**
     * @param tagName 需要自解析的标签名称，如p
     */
    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The name is matched ignoring case; tags with other names get no handling here.
        if (tag.equalsIgnoreCase(tagName)) {
            readAttributes(xmlReader);//获取自定义属性
            if (opening) {
                onTagOpen(tag, output, xmlReader);
            } else {
                applySpans(tag, output, xmlReader);
            }

        }
    }

    /**
     * 解析开始
     */
    public void onTagOpen(String tag, Editable output, XMLReader xmlReader) {
        startIndex = output.length();
    }

    /**
     * 解析结束，设置spans
     */
    public void applySpans(String tag, Editable output, XMLReader xmlReader) {
        // The spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either edge is not
        // styled.
        endIndex = output.length();


        String color = attributes.get("color");
        String size = attributes.get("size");//当前的字体大小px
        String nobold = attributes.get("nobold");
        // E.g. size="14px" becomes "14", which is parsed as an int and passed through
        // CommonUtils.dpToPx. A non-numeric size, or a color Color.parseColor cannot read, throws
        // out of handleTag.
        String sizeValue = size == null ? null : size.split("px")[0];//去掉尾部的px
        if (!TextUtils.isEmpty(color))
            output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(sizeValue))
            output.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(MyApp.instance, Integer.parseInt(sizeValue))), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Any non-empty nobold value gives normal weight; otherwise the whole range is made bold.
        if (!TextUtils.isEmpty(nobold))
            output.setSpan(new StyleSpan(Typeface.NORMAL) {
                   }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        else
            output.setSpan(new StyleSpan(Typeface.BOLD) {
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 通过反射，获取正在解析的标签的属性
     */
    public final void readAttributes(XMLReader xmlReader) {
        try {
            // Reads the parser's private fields by name: the element being built, its attribute
            // set, and that set's backing array and count. Any exception, such as a missing field,
            // is swallowed and leaves the map as it was.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            // The backing array follows the SAX AttributesImpl layout of five strings per
            // attribute (URI, local name, qualified name, type, value), so slot 1 is the name and
            // slot 4 the value.
            for (int i = 0; i < len; i++) {
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }

        } catch (Exception e) {
        }
    }
}
