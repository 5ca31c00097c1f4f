package app.model;

/** One market of a coin, from data.exchanges of the coin's financial details. */
public class Exchange {
    public String name;
    public String pair;
    public String price;
    public String volume;
}
