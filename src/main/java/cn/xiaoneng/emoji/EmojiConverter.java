package cn.xiaoneng.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;

import cn.xiaoneng.model.FaceItem;
import cn.xiaoneng.util.DensityUtil;
import com.chat.sdk.R;

/**
 * The faces: their codes as they travel in text, and their pictures as they show.
 */
public class EmojiConverter
{
    private static final String[] FACE_NAMES = { "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]",
            "[流泪]", "[害羞]", "[闭嘴]", "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]",
            "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]" };
    private static final int[] FACE_IDS = { R.drawable.xn_face_01, R.drawable.xn_face_02,
            R.drawable.xn_face_03, R.drawable.xn_face_04, R.drawable.xn_face_05, R.drawable.xn_face_06,
            R.drawable.xn_face_07, R.drawable.xn_face_08, R.drawable.xn_face_09, R.drawable.xn_face_10,
            R.drawable.xn_face_11, R.drawable.xn_face_12, R.drawable.xn_face_13, R.drawable.xn_face_14,
            R.drawable.xn_face_15, R.drawable.xn_face_16, R.drawable.xn_face_17, R.drawable.xn_face_18,
            R.drawable.xn_face_19, R.drawable.xn_face_20 };
    /** Faces on one page of the panel, before its delete key. */
    private static final int PAGE_SIZE = 20;

    private static EmojiConverter instance;

    /**
     * The panel's pages: PAGE_SIZE faces then the delete key each, and one page more than the full
     * ones, holding the rest (here only the delete key).
     */
    public final List<List<FaceItem>> emojiGroups = new ArrayList<List<FaceItem>>();

    private EmojiConverter()
    {
        for (int page = 0; page < FACE_NAMES.length / PAGE_SIZE + 1; page++)
        {
            List<FaceItem> group = new ArrayList<FaceItem>();
            for (int i = page * PAGE_SIZE; i < Math.min(FACE_NAMES.length, (page + 1) * PAGE_SIZE); i++)
            {
                group.add(new FaceItem(FACE_IDS[i], FACE_NAMES[i]));
            }
            group.add(new FaceItem(R.drawable.face_del_icon, ""));
            emojiGroups.add(group);
        }
    }

    public static synchronized EmojiConverter getInstance()
    {
        if (instance == null)
        {
            instance = new EmojiConverter();
        }
        return instance;
    }

    /**
     * The face's code, shown as its picture.
     */
    public SpannableString createFaceSpan(Context context, int drawableId, String name)
    {
        SpannableString span = new SpannableString(name);
        span.setSpan(faceImage(context, drawableId), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The text with each face code in it shown as the face's picture.
     */
    public SpannableString parseFaceText(Context context, String text)
    {
        SpannableString span = new SpannableString(text);
        for (int i = 0; i < FACE_NAMES.length; i++)
        {
            for (int at = text.indexOf(FACE_NAMES[i]); at >= 0; at = text.indexOf(FACE_NAMES[i], at + 1))
            {
                span.setSpan(faceImage(context, FACE_IDS[i]), at, at + FACE_NAMES[i].length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    private ImageSpan faceImage(Context context, int drawableId)
    {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        int size = DensityUtil.dpToPx(context, 20);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable);
    }
}
