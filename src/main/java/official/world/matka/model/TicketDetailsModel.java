package official.world.matka.model;

/**
 * One line of a ticket: the number played, its quantity, amount and win amount, as strings, null until set.
 */
public class TicketDetailsModel {
    /**
     * Amounts stay strings exactly as received. Nothing here parses them, so any sum or comparison
     * needs a parse first.
     */
    String number,quantity,amount,win_amount;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWin_amount() {
        return win_amount;
    }

    public void setWin_amount(String win_amount) {
        this.win_amount = win_amount;
    }
}
