/*
 * Holds a single name value, with a static table name that can be reassigned.
 */
package app.update;

/**
 * 更新记录 Record 类
 */
public class UpdateRecord {
    public static String TABLE_NAME = "update_records";
    public String name;

    public UpdateRecord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
