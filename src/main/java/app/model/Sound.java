/*
 * Describes one sound: id, display name, file name, icon resource, volume and premium flag, with
 * constructors for defaults, copying and direct values.
 */
package app.model;

public class Sound {
    public int id;
    public String name;
    public String fileName;
    public int iconRes;
    public int volume; // volume in percent
    public boolean premium;

    /**
     * Only the no-argument constructor sets the volume default of 50.
     */
    public Sound(){
        this.volume = 50;
    }

    /**
     * Copies every field from s; a null s leaves all fields at Java defaults, so volume is 0, not
     * 50.
     */
    public Sound(Sound s){
        if(s != null){
            this.id = s.id;
            this.name = s.name;
            this.iconRes = s.iconRes;
            this.volume = s.volume;
            this.fileName = s.fileName;
            this.premium = s.premium;
        }
    }

    public Sound(int id, String name, String fileName, int iconRes, int volume) {
        this.id = id;
        this.name = name;
        this.fileName = fileName;
        this.iconRes = iconRes;
        this.volume = volume;
    }

    public Sound(int id, String name, String fileName, int iconRes, int volume, boolean premium) {
        this.id = id;
        this.name = name;
        this.fileName = fileName;
        this.iconRes = iconRes;
        this.volume = volume;
        this.premium = premium;
    }
}
