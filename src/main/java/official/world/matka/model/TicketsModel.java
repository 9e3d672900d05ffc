/*
 * Holds one ticket of the user's list as six strings, set one by one from the server's JSON by
 * ViewTicketActivity. No getter or setter converts or checks anything, so the total amount stays
 * text and any number parsing is left to the reader. The fields have package access, so other
 * classes in the model package can read them directly.
 */
package official.world.matka.model;

/**
 * One ticket of the user's list, as strings, null until set.
 */
public class TicketsModel {
    String ticket_number,date,time,name,type,tot_amount;

    public String getTicket_number() {
        return ticket_number;
    }

    public void setTicket_number(String ticket_number) {
        this.ticket_number = ticket_number;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTot_amount() {
        return tot_amount;
    }

    public void setTot_amount(String tot_amount) {
        this.tot_amount = tot_amount;
    }
}
