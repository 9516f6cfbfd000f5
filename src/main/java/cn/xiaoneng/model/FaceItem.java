package cn.xiaoneng.model;

/**
 * One key of the face panel: a face's picture and its code ("[name]"); the delete key has no code.
 */
public class FaceItem
{
    private final int drawableId;
    private final String name;

    public FaceItem(int drawableId, String name)
    {
        this.drawableId = drawableId;
        this.name = name;
    }

    public int getDrawableId()
    {
        return drawableId;
    }

    public String getName()
    {
        return name;
    }
}
