package cn.xiaoneng.model;

/**
 * One slot of the plus panel; iconId 0 is an empty slot. state 1 marks an item done (the rating
 * given).
 */
public class PlusItem
{
    public int iconId;
    public String name;
    public int position;
    public int state;
}
