/*
 * Serializable menu entry holding a title, selection and hot flags, and a count that starts at
 * zero.
 */
package app.betting;

import java.io.Serializable;

public class MenuItem2 implements Serializable {
    public String strMenuTitle;
    public Boolean isSelected;
    public Boolean isHot;
    public int iNumCount = 0;

    public MenuItem2(String strMenuTitle, Boolean isSelected, Boolean isHot) {
        this.strMenuTitle = strMenuTitle;
        this.isSelected = isSelected;
        this.isHot = isHot;
    }
}
