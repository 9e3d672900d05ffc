package official.world.matka.model;

/**
 * One market of the list: its name, open time, close time and type, as strings, null until set.
 */
public class SubCatModel {
    /**
     * Fields have no checks. The dashboard sets all four with getString, which never returns null,
     * so a filled model holds no nulls.
     */
    String name,time,close,type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
