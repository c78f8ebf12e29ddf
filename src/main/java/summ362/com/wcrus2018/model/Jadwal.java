/*
 * Data class for a match that Firestore fills by property name. JadwalFragment reads negaraa and
 * negarab as drawable names for the flags, the name and goal strings as row text, grup for the
 * group label and tanggal for the date and time. This class only stores the other fields.
 */
package summ362.com.wcrus2018.model;

import com.google.firebase.Timestamp;

/**
 * A match document of the "jadwal" collection. gola and golb stay "-" until scored.
 */
public class Jadwal {

    private String negaraa;
    private String negarab;
    private String namaa;
    private String namab;
    /**
     * Goals are kept as text rather than numbers, so a placeholder can be stored.
     */
    private String gola;
    private String golb;
    private String grup;
    private String ronde;
    private String status;
    private String timyangmenang;
    /**
     * When a document lacks a vote field, the int keeps its default of 0.
     */
    private int votea;
    private int voteb;
    /**
     * Must be non-null for a schedule row, because JadwalFragment's getDate and getTime call
     * toDate on it.
     */
    private Timestamp tanggal;

    /**
     * No-argument constructor required by Firestore's toObject.
     */
    public Jadwal() {
    }

    public String getNegaraa() {
        return negaraa;
    }

    public void setNegaraa(String negaraa) {
        this.negaraa = negaraa;
    }

    public String getNegarab() {
        return negarab;
    }

    public void setNegarab(String negarab) {
        this.negarab = negarab;
    }

    public String getNamaa() {
        return namaa;
    }

    public void setNamaa(String namaa) {
        this.namaa = namaa;
    }

    public String getNamab() {
        return namab;
    }

    public void setNamab(String namab) {
        this.namab = namab;
    }

    public String getGola() {
        return gola;
    }

    public void setGola(String gola) {
        this.gola = gola;
    }

    public String getGolb() {
        return golb;
    }

    public void setGolb(String golb) {
        this.golb = golb;
    }

    public String getGrup() {
        return grup;
    }

    public void setGrup(String grup) {
        this.grup = grup;
    }

    public String getRonde() {
        return ronde;
    }

    public void setRonde(String ronde) {
        this.ronde = ronde;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimyangmenang() {
        return timyangmenang;
    }

    public void setTimyangmenang(String timyangmenang) {
        this.timyangmenang = timyangmenang;
    }

    public int getVotea() {
        return votea;
    }

    public void setVotea(int votea) {
        this.votea = votea;
    }

    public int getVoteb() {
        return voteb;
    }

    public void setVoteb(int voteb) {
        this.voteb = voteb;
    }

    public Timestamp getTanggal() {
        return tanggal;
    }

    public void setTanggal(Timestamp tanggal) {
        this.tanggal = tanggal;
    }
}
