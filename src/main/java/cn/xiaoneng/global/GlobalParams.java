package cn.xiaoneng.global;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the SDK sets at its start and its screens read by name (e.g. "xn_pic_user_manage_dir",
 * the folder for taken and saved pictures).
 */
public class GlobalParams
{
    private static final Map<String, Object> params = new HashMap<String, Object>();

    public static Map<String, Object> getParams()
    {
        return params;
    }
}
