/*
 * Data class for a country document that Firestore fills by property name through its getters and
 * setters. It holds text fields and a set of integer counters. Nothing is computed here: every
 * value, gd and pts included, is exactly what the document stores.
 */
package summ362.com.wcrus2018.model;

/**
 * A country document of the "negara" collection.
 */
public class Negara {

    private String nama;
    private String coach;
    private String thestar;
    private String gambar;
    private String desc;
    private String grup;
    /**
     * Integer fields keep 0 when the document lacks them, so a missing count and a stored zero
     * look the same.
     */
    private int poinDukungan;
    private int rank;
    private int firststage;
    private int semifinal;
    /**
     * The getter getFinals maps this field to a document field named "finals".
     */
    private int finals;
    /**
     * An int here; getTitle and setTitle map it to the document field "title".
     */
    private int title;
    private int played;
    private int won;
    private int draw;
    private int lost;
    private int gf;
    private int ga;
    /**
     * Stored as read, like every other count; nothing in this class derives it from other fields.
     */
    private int gd;
    private int pts;

    /**
     * No-argument constructor required by Firestore's toObject; the fields are then filled through
     * the setters.
     */
    public Negara() {
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getCoach() {
        return coach;
    }

    public void setCoach(String coach) {
        this.coach = coach;
    }

    public String getThestar() {
        return thestar;
    }

    public void setThestar(String thestar) {
        this.thestar = thestar;
    }

    public String getGambar() {
        return gambar;
    }

    public void setGambar(String gambar) {
        this.gambar = gambar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGrup() {
        return grup;
    }

    public void setGrup(String grup) {
        this.grup = grup;
    }

    public int getPoinDukungan() {
        return poinDukungan;
    }

    public void setPoinDukungan(int poinDukungan) {
        this.poinDukungan = poinDukungan;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getFirststage() {
        return firststage;
    }

    public void setFirststage(int firststage) {
        this.firststage = firststage;
    }

    public int getSemifinal() {
        return semifinal;
    }

    public void setSemifinal(int semifinal) {
        this.semifinal = semifinal;
    }

    public int getFinals() {
        return finals;
    }

    public void setFinals(int finals) {
        this.finals = finals;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getPlayed() {
        return played;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public int getWon() {
        return won;
    }

    public void setWon(int won) {
        this.won = won;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public int getGf() {
        return gf;
    }

    public void setGf(int gf) {
        this.gf = gf;
    }

    public int getGa() {
        return ga;
    }

    public void setGa(int ga) {
        this.ga = ga;
    }

    public int getGd() {
        return gd;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public int getPts() {
        return pts;
    }

    public void setPts(int pts) {
        this.pts = pts;
    }
}
