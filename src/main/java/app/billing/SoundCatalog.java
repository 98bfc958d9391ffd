/*
 * Builds and holds, in static maps, the app's catalog of sounds, cover images and preset mixes,
 * and keeps mixes saved by the user as a JSON array in SharedPreferences. initialize fills the
 * sound list and its id map, registers the covers, then calls loadMixes. loadMixes builds each
 * preset from copied sounds and cover lookups, then merges in the saved mixes that getCustomMixes
 * reads. The order matters: loadMixes looks up sounds and covers through soundsWithVolumes and
 * getCover, so both must be registered first. saveCustomMix and removeCustomMix only rewrite the
 * stored array, and the maps reflect those changes only after loadMixes or initialize runs again.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.model.Mix;
import app.model.MixRecord;
import app.model.Sound;
import app.model.ThemeResources;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.cybetro.sleepsounds.R;

/**
 * Never instantiated for its state: every member is static, so the maps are one copy for the whole
 * process, and readers see whatever the last initialize or loadMixes left in them.
 */
public class SoundCatalog {
    /**
     * Maps a sound id to its catalog Sound. It is filled from sounds in list order, so iteration
     * follows the add calls in initialize rather than id order; for example, 160 comes before 146.
     * getSound and soundsWithVolumes read from it.
     */
    public static LinkedHashMap<Integer, Sound> soundsById = new LinkedHashMap<>();
    /**
     * The catalog in the order it was added in initialize. Each initialize call replaces it with a
     * new list.
     */
    public static List<Sound> sounds = new ArrayList<>();

    /**
     * Maps a mix id to its Mix. loadMixes fills it with the remaining saved mixes first and the
     * presets after them; getMix and getMixes read it.
     */
    public static LinkedHashMap<Integer, Mix> mixesById = new LinkedHashMap<>();

    /**
     * Maps a cover id to its pair of thumbnail and full-size drawables. initialize does not
     * recreate this map, unlike the other three. addCover overwrites by id, so a second initialize
     * replaces the same keys instead of adding new ones.
     */
    public static LinkedHashMap<Integer, ThemeResources> coversById = new LinkedHashMap<>();


    /**
     * Must run before any lookup, because every map starts empty. The three maps are replaced with
     * new objects rather than cleared, so code still holding the old objects keeps the old
     * contents. Names come from string resources, so they follow the locale in effect when this
     * runs; another call is needed to pick up a language change.
     */
    public static void initialize(Context context) {
        soundsById = new LinkedHashMap<>();
        sounds = new ArrayList<>();
        mixesById = new LinkedHashMap<>();

        // Each entry takes an id, a localized name, a name string, an icon drawable and an int (80
        // for most, 75 or 100 for a few); some entries pass an extra true. Ids must be unique,
        // because the map built below keeps only one Sound per id.
        sounds.add(new Sound(101, context.getResources().getString(R.string.sound_rain_on_leaves), "mua_tren_la_cay", R.drawable.ic_rain_on_leaves, 80));
        sounds.add(new Sound(102, context.getResources().getString(R.string.sound_rain), "mua", R.drawable.sound_ic_rain, 80));
        sounds.add(new Sound(103, context.getResources().getString(R.string.sound_storm), "mua_bao", R.drawable.sound_ic_storm, 80));
        sounds.add(new Sound(104, context.getResources().getString(R.string.sound_thunder), "mua_va_sam", R.drawable.sound_ic_thunder, 80));
        sounds.add(new Sound(105, context.getResources().getString(R.string.sound_wind_leaves), "tieng_gio_trong_rung", R.drawable.sound_ic_wind_leaves, 80));
        sounds.add(new Sound(106, context.getResources().getString(R.string.sound_rain_on_window), "mua_ben_cua_so", R.drawable.ic_rain_on_window, 80));
        sounds.add(new Sound(107, context.getResources().getString(R.string.sound_rain_on_roof), "mua_tren_mai_nha", R.drawable.sound_ic_rain_on_roof, 80, true));
        sounds.add(new Sound(108, context.getResources().getString(R.string.sound_wind), "tieng_gio", R.drawable.sound_ic_wind, 100));
        sounds.add(new Sound(109, context.getResources().getString(R.string.sound_light_rain), "mua_nho", R.drawable.sound_ic_light_rain, 80));
        sounds.add(new Sound(110, context.getResources().getString(R.string.sound_rainstorm), "rain_ocean", R.drawable.sound_ic_rainstorm, 80));
        sounds.add(new Sound(111, context.getResources().getString(R.string.sound_night), "night", R.drawable.sound_ic_night, 80));
        sounds.add(new Sound(112, context.getResources().getString(R.string.sound_waves), "tieng_song", R.drawable.ic_waves, 80, true));
        sounds.add(new Sound(113, context.getResources().getString(R.string.sound_snow), "tuyet", R.drawable.sound_ic_snow, 80));
        sounds.add(new Sound(114, context.getResources().getString(R.string.sound_heavy_rain), "mua_nang_hat", R.drawable.sound_ic_heavy_rain, 80));
        sounds.add(new Sound(115, context.getResources().getString(R.string.sound_river), "tieng_nuoc_chay", R.drawable.ic_river, 80));
        sounds.add(new Sound(116, context.getResources().getString(R.string.sound_forest), "forest_forest", R.drawable.sound_ic_forest, 80));
        sounds.add(new Sound(117, context.getResources().getString(R.string.sound_cave), "tieng_giot_nuoc", R.drawable.sound_ic_cave, 80));
        sounds.add(new Sound(118, context.getResources().getString(R.string.sound_fire), "tieng_lua", R.drawable.sound_ic_fire, 80));
        sounds.add(new Sound(119, context.getResources().getString(R.string.sound_train), "tau_hoa", R.drawable.sound_ic_train, 75));
        sounds.add(new Sound(120, context.getResources().getString(R.string.sound_flight), "tieng_may_bay", R.drawable.sound_ic_flight, 80));
        sounds.add(new Sound(121, context.getResources().getString(R.string.sound_driving), "tieng_trong_xe_oto", R.drawable.sound_ic_driving, 75));
        sounds.add(new Sound(123, context.getResources().getString(R.string.sound_urban_rain), "tieng_mua_trong_thanh_pho_2", R.drawable.sound_ic_urban_rain, 80));
        sounds.add(new Sound(124, context.getResources().getString(R.string.sound_white_noise), "tieng_white_noise", R.drawable.sound_ic_white_noise, 80));
        sounds.add(new Sound(160, context.getResources().getString(R.string.sound_brahms_lullaby), "nhac_tre_em", R.drawable.sound_ic_brahms_lullaby, 80));
        sounds.add(new Sound(146, context.getResources().getString(R.string.sound_clock), "tieng_kim_dong_ho", R.drawable.ic_clock, 80, true));
        sounds.add(new Sound(159, context.getResources().getString(R.string.sound_keyboard), "tieng_ban_phim", R.drawable.ic_keyborad, 100));
        sounds.add(new Sound(131, context.getResources().getString(R.string.sound_cafe), "tieng_pha_cafe", R.drawable.sound_ic_cafe, 80));
        sounds.add(new Sound(136, context.getResources().getString(R.string.sound_flute), "tieng_sao", R.drawable.sound_ic_flute, 80, true));
        sounds.add(new Sound(200, context.getResources().getString(R.string.sound_wind_chime), "chuong_gio", R.drawable.ic_wind_chimes, 80));
        sounds.add(new Sound(138, context.getResources().getString(R.string.sound_harp), "tieng_dan_2", R.drawable.sound_ic_harp, 80, true));
        sounds.add(new Sound(139, context.getResources().getString(R.string.sound_jazz), "jazz", R.drawable.sound_ic_jazz, 80));
        sounds.add(new Sound(141, context.getResources().getString(R.string.sound_melody), "giai_dieu_em_ai", R.drawable.sound_ic_melody, 100));
        sounds.add(new Sound(142, context.getResources().getString(R.string.sound_music_box), "tieng_nhac", R.drawable.sound_ic_music_box, 80));
        sounds.add(new Sound(143, context.getResources().getString(R.string.sound_piano), "tieng_dan_1", R.drawable.sound_ic_piano, 80));
        sounds.add(new Sound(144, context.getResources().getString(R.string.sound_piano_2), "tieng_dan_trung_quoc", R.drawable.sound_ic_piano, 80, true));
        sounds.add(new Sound(201, context.getResources().getString(R.string.sound_piano_3), "tieng_dan_du_duong", R.drawable.sound_ic_piano, 80, true));
        sounds.add(new Sound(147, context.getResources().getString(R.string.sound_yoga_music), "spa", R.drawable.sound_ic_yoga_music, 80));
        sounds.add(new Sound(135, context.getResources().getString(R.string.sound_evening_beach), "hoang_hon", R.drawable.sound_ic_evening_beach, 80));
        sounds.add(new Sound(145, context.getResources().getString(R.string.sound_tide), "tieng_song_bien", R.drawable.sound_ic_tide, 80));
        sounds.add(new Sound(148, context.getResources().getString(R.string.sound_zen), "stones", R.drawable.sound_ic_zen, 80));
        sounds.add(new Sound(140, context.getResources().getString(R.string.sound_meditation), "meditation", R.drawable.sound_ic_meditation, 80));
        sounds.add(new Sound(137, context.getResources().getString(R.string.sound_focus), "tieng_guitar", R.drawable.sound_ic_focus, 80));
        sounds.add(new Sound(133, context.getResources().getString(R.string.sound_dream), "dream", R.drawable.sound_ic_dream, 80));
        sounds.add(new Sound(134, context.getResources().getString(R.string.sound_dryer), "may_giat", R.drawable.sound_ic_dryer, 80));
        sounds.add(new Sound(132, context.getResources().getString(R.string.sound_crowd), "tieng_dam_dong", R.drawable.sound_ic_crowd, 80));
        sounds.add(new Sound(150, context.getResources().getString(R.string.sound_rain_on_car_window), "tieng_mua_ben_cua_oto", R.drawable.sound_ic_rain_on_car_window, 80));
        sounds.add(new Sound(151, context.getResources().getString(R.string.sound_rain_in_city), "tieng_mua_trong_thanh_pho_2", R.drawable.sound_ic_rain_in_city, 80));
        sounds.add(new Sound(152, context.getResources().getString(R.string.sound_rain_on_car_roof), "tieng_mua_tren_mai_oto", R.drawable.sound_ic_rain_on_car_roof, 80));
        sounds.add(new Sound(155, context.getResources().getString(R.string.sound_bell), "tieng_chuong", R.drawable.ic_bell, 80));
        sounds.add(new Sound(125, context.getResources().getString(R.string.sound_bird), "tieng_chim", R.drawable.sound_ic_bird, 80));
        sounds.add(new Sound(126, context.getResources().getString(R.string.sound_frog), "tieng_ech", R.drawable.sound_ic_frog, 80));
        sounds.add(new Sound(127, context.getResources().getString(R.string.sound_owl), "tieng_cu_dem", R.drawable.sound_ic_owl, 80));
        sounds.add(new Sound(128, context.getResources().getString(R.string.sound_cricket), "tieng_de_men", R.drawable.sound_ic_cricket, 80));
        sounds.add(new Sound(129, context.getResources().getString(R.string.sound_parrot), "parrot", R.drawable.sound_ic_parrot, 80));
        sounds.add(new Sound(156, context.getResources().getString(R.string.sound_cat_purring), "tieng_meo_ngu", R.drawable.sound_ic_cat_purring, 80));
        sounds.add(new Sound(158, context.getResources().getString(R.string.sound_deep_sea), "tieng_day_bien", R.drawable.sound_ic_deep_sea, 80));
        sounds.add(new Sound(153, context.getResources().getString(R.string.sound_pink_noise), "tieng_nhac_hong", R.drawable.sound_ic_pink_noise, 80));
        sounds.add(new Sound(154, context.getResources().getString(R.string.sound_brown_noise), "tieng_nhac_nau", R.drawable.sound_ic_brown_noise, 80));



        // Indexing starts only after the whole list is built. If an id were repeated, both Sounds
        // would stay in sounds, but soundsById would keep only the later one.
        for (Sound sound : sounds) {
            soundsById.put(sound.id, sound);
        }

        // Covers 0 to 7 are the same pairs that getCovers returns. The covers from 201 onward use
        // the same ids as the preset mixes, so loadMixes can fetch each preset's art with
        // getCover(mixId).
        addCover(0, R.drawable.square_cover_1, R.drawable.bg_cover_1);
        addCover(1, R.drawable.square_cover_2, R.drawable.bg_cover_2);
        addCover(2, R.drawable.square_cover_3, R.drawable.bg_cover_3);
        addCover(3, R.drawable.square_cover_4, R.drawable.bg_cover_4);
        addCover(4, R.drawable.square_cover_5, R.drawable.bg_cover_5);
        addCover(5, R.drawable.square_cover_6, R.drawable.bg_cover_6);
        addCover(6, R.drawable.square_cover_7, R.drawable.big_cover_7);
        addCover(7, R.drawable.square_cover_8, R.drawable.bg_cover_8);

        addCover(201, R.drawable.spring_rain_crop, R.drawable.spring_rain);
        addCover(202, R.drawable.peaceful_night_crop, R.drawable.peaceful_night);
        addCover(203, R.drawable.beach_crop, R.drawable.beach);
        addCover(204, R.drawable.forest_adventure_crop, R.drawable.forest_adventure);
        addCover(205, R.drawable.train_crop, R.drawable.train);
        addCover(206, R.drawable.winter_crop, R.drawable.winter);
        addCover(207, R.drawable.countryside_crop, R.drawable.countryside);
        addCover(208, R.drawable.rain_on_roof_thumbnail, R.drawable.rain_on_roof);
        addCover(209, R.drawable.rain_in_forest_crop, R.drawable.rain_in_forest);
        addCover(210, R.drawable.mix_babbling_brook, R.drawable.big_mix_babbling_brook);
        addCover(211, R.drawable.autumn_crop, R.drawable.autumn);
        addCover(212, R.drawable.fly_sky_crop, R.drawable.fly_sky);
        addCover(213, R.drawable.city_life_crop, R.drawable.city_life);
        addCover(214, R.drawable.mix_cave, R.drawable.big_mix_cave);
        addCover(215, R.drawable.fire_crop, R.drawable.fire);
        addCover(216, R.drawable.light_rain_crop, R.drawable.light_rain);
        addCover(220, R.drawable.melody_crop, R.drawable.melody);
        addCover(222, R.drawable.relax_crop, R.drawable.relax);
        addCover(228, R.drawable.meditate_in_forest_crop, R.drawable.meditate_in_forest);
        addCover(217, R.drawable.sunset_crop, R.drawable.sunset);
        addCover(223, R.drawable.yoga_crop, R.drawable.yoga);
        addCover(235, R.drawable.rain_on_leave_crop, R.drawable.rain_on_leave);
        addCover(224, R.drawable.memories_crop, R.drawable.memories);
        addCover(219, R.drawable.mix_lullaby_music_box, R.drawable.big_mix_lullaby_music_box);
        addCover(227, R.drawable.zen_crop, R.drawable.zen);
        addCover(226, R.drawable.meditation_crop, R.drawable.meditation);
        addCover(229, R.drawable.clock_crop, R.drawable.clock);
        addCover(231, R.drawable.bell_crop, R.drawable.bell);
        addCover(232, R.drawable.focus_crop, R.drawable.focus);
        addCover(233, R.drawable.rain_weeken_crop, R.drawable.rain_weeken);
        addCover(230, R.drawable.cafe_crop, R.drawable.cafe);
        addCover(240, R.drawable.heavy_rain_crop, R.drawable.heavy_rain);
        addCover(250, R.drawable.zither_crop, R.drawable.zither);
        addCover(251, R.drawable.piano_crop, R.drawable.piano);

        // Runs last because every preset takes its sounds from soundsById and its cover from
        // coversById, and both are filled above. Called earlier, getSound would find no sounds and
        // getCover would return null covers.
        loadMixes(context);
    }

    /**
     * Builds a mix's sound list by pairing ids[i] with volumes[i]. Example: ids {119, 132} with
     * volumes {70, 30} give sound 119 at volume 70 and sound 132 at volume 30. volumes must be at
     * least as long as ids, or the loop throws ArrayIndexOutOfBoundsException; any extra volumes
     * are ignored.
     */
    public static List<Sound> soundsWithVolumes(int[] ids, int[] volumes) {
        List<Sound> result = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            // Each entry is a new Sound built from the catalog entry, so setting its volume leaves
            // the catalog's own object unchanged, and two mixes using one sound keep separate
            // volumes. An id missing from soundsById makes getSound return null, and that null is
            // passed straight to the copy constructor.
            Sound sound = new Sound(getSound(ids[i]));
            sound.volume = volumes[i];
            result.add(sound);
        }
        return result;
    }

    /**
     * Replaces any cover already stored under the same id.
     */
    private static void addCover(int id, int ThumbnailResource, int CoverResource) {
        ThemeResources cover = new ThemeResources(id, ThumbnailResource, CoverResource);
        coversById.put(id, cover);
    }

    /**
     * Returns null for any id that addCover never registered.
     */
    public static ThemeResources getCover(int id) {
        return coversById.get(id);
    }

    /**
     * Merges the presets with the saved mixes. customs starts with every saved mix keyed by id. A
     * saved mix whose id matches a preset takes that preset's slot and is removed from customs.
     * Whatever remains in customs goes into mixesById before the presets. mixesById is not cleared
     * here, only in initialize, so entries from an earlier call remain and keep their earlier
     * positions.
     */
    public static void loadMixes(Context context) {
        LinkedHashMap<Integer, Mix> customs = new LinkedHashMap<>();
        List<Mix> mixes_customs = getCustomMixes(context);
        if (mixes_customs.size() > 0) {
            for (Mix muxi : mixes_customs) {
                // Two saved mixes with the same id collapse into one key: the later value wins but
                // keeps the position of the first.
                customs.put(muxi.id, muxi);
            }
        }
        // The presets appear in the order they are put here. Replacing a preset later keeps its
        // position, so this is also their order in mixesById after a fresh initialize.
        LinkedHashMap<Integer, Mix> mixes = new LinkedHashMap<>();
        // The Mix arguments are the id, an int, the localized title, the cover looked up under the
        // same id, the sound list and two more ints. Mixes 240, 216 and 235 reuse a sound's name
        // string as their title.
        mixes.put(251, new Mix(
                251, 4, context.getResources().getString(R.string.mix_piano), getCover(251),
                soundsWithVolumes(new int[]{201, 123}, new int[]{80, 80}), 1, 1));
        mixes.put(222, new Mix(
                222, 4, context.getResources().getString(R.string.mix_relax_time),
                getCover(222),
                soundsWithVolumes(new int[]{138, 109}, new int[]{80, 80}), 1, 1));
        mixes.put(201,
                new Mix(201, 3,
                        context.getResources().getString(R.string.mix_spring_rain),
                        getCover(201),
                        soundsWithVolumes(new int[]{102, 104}, new int[]{80, 80}), 3, 0));
        mixes.put(240,
                new Mix(240, 3,
                        context.getResources().getString(R.string.sound_heavy_rain),
                        getCover(240),
                        soundsWithVolumes(new int[]{103, 104, 110, 114}, new int[]{80, 80, 80, 80}), 6, 1));
        mixes.put(224, new Mix(224, 4,
                context.getResources().getString(R.string.mix_memories), getCover(224),
                soundsWithVolumes(new int[]{143, 101}, new int[]{80, 80}), 22, 3));
        mixes.put(216, new Mix(216, 3,
                context.getResources().getString(R.string.sound_light_rain),
                getCover(216), soundsWithVolumes(new int[]{109},
                new int[]{80}), 6, 1));
        mixes.put(250,
                new Mix(250, 4,
                        context.getResources().getString(R.string.mix_zither_in_morning),
                        getCover(250),
                        soundsWithVolumes(new int[]{144, 125},
                                new int[]{80, 30}), 3, 0));
        // A single-sound preset still goes through soundsWithVolumes, so it also receives its own
        // Sound copy.
        mixes.put(229, new Mix(229,
                2,
                context.getResources().getString(R.string.mix_clock),
                getCover(229),
                soundsWithVolumes(new int[]{146},
                        new int[]{80}), 27, 0));
        mixes.put(211,
                new Mix(211, 4,
                        context.getResources().getString(R.string.mix_autumn_jungle),
                        getCover(211),
                        soundsWithVolumes(new int[]{105,
                                        125},
                                new int[]{80, 80}), 16, 6));
        mixes.put(235, new Mix(235, 3, context.getResources().getString(R.string.sound_rain_on_leaves),
                getCover(235),
                soundsWithVolumes(new int[]{101}, new int[]{80}), 21, 4));
        mixes.put(208,
                new Mix(208, 3, context.getResources().getString(R.string.mix_rain_on_roof),
                        getCover(208),
                        soundsWithVolumes(new int[]{107, 118}, new int[]{80, 40}), 13, 3));
        mixes.put(213,
                new Mix(213, 2, context.getResources().getString(R.string.mix_city_life),
                        getCover(213),
                        soundsWithVolumes(new int[]{121, 106}, new int[]{80, 40}), 15, 6));
        mixes.put(219,
                new Mix(219, 2,
                        context.getResources().getString(R.string.mix_lullaby_music_box),
                        getCover(219),
                        soundsWithVolumes(new int[]{160}, new int[]{80}), 24, 10));
        mixes.put(203, new Mix(203, 4,
                context.getResources().getString(R.string.mix_beach), getCover(203),
                soundsWithVolumes(new int[]{112},
                        new int[]{80}), 5, 2));
        mixes.put(204, new Mix(
                204, 6, context.getResources().getString(R.string.mix_forest_adventure),
                getCover(204),
                soundsWithVolumes(new int[]{116,
                        115}, new int[]{80, 80}), 7, 3));
        mixes.put(233,
                new Mix(233, 3,
                        context.getResources().getString(R.string.mix_rainy_weekend),
                        getCover(233),
                        soundsWithVolumes(new int[]{139, 109}, new int[]{80, 60}), 31, 4));
        mixes.put(220,
                new Mix(220, 4,
                        context.getResources().getString(R.string.mix_nature_melody),
                        getCover(220),
                        soundsWithVolumes(new int[]{141, 116}, new int[]{80, 80}), 0, 0));
        mixes.put(210,
                new Mix(210, 5,
                        context.getResources().getString(R.string.mix_babbling_brook),
                        getCover(210),
                        soundsWithVolumes(new int[]{115, 125}, new int[]{80, 80}), 10, 4));
        mixes.put(209,
                new Mix(209, 3,
                        context.getResources().getString(R.string.mix_rain_in_forest),
                        getCover(209),
                        soundsWithVolumes(new int[]{101, 104}, new int[]{80, 80}), 11, 2));
        mixes.put(215, new Mix(
                215, 2, context.getResources().getString(R.string.mix_fire),
                getCover(215),
                soundsWithVolumes(new int[]{118}, new int[]{80}), 8, 2));
        mixes.put(212, new Mix(212, 2, context.getResources().getString(R.string.mix_flying_sky),
                getCover(212), soundsWithVolumes(new int[]{120}, new int[]{80}), 17, 7));
        mixes.put(214, new Mix(214, 2, context.getResources().getString(R.string.mix_cave),
                getCover(214), soundsWithVolumes(new int[]{117, 118}, new int[]{80, 60}), 18, 8));
        mixes.put(202, new Mix(
                202, 4,
                context.getResources().getString(R.string.mix_peaceful_night),
                getCover(202),
                soundsWithVolumes(new int[]{111}, new int[]{80}),
                4, 1));
        mixes.put(228,
                new Mix(228, 5,
                        context.getResources().getString(R.string.mix_meditate_in_forest),
                        getCover(228),
                        soundsWithVolumes(new int[]{136, 115}, new int[]{80, 80}), 2, 5));
        mixes.put(217,
                new Mix(217, 2,
                        context.getResources().getString(R.string.mix_evening_beach),
                        getCover(217),
                        soundsWithVolumes(new int[]{135, 112}, new int[]{80, 50}), 19, 0));
        mixes.put(223,
                new Mix(223, 5, context.getResources().getString(R.string.mix_yoga_music),
                        getCover(223),
                        soundsWithVolumes(new int[]{147}, new int[]{80}), 20, 2));
        mixes.put(227,
                new Mix(227, 5, context.getResources().getString(R.string.mix_zen),
                        getCover(227), soundsWithVolumes(new int[]{148}, new int[]{80}), 25, 1));
        mixes.put(226,
                new Mix(226, 5,
                        context.getResources().getString(R.string.mix_meditation),
                        getCover(226),
                        soundsWithVolumes(new int[]{140}, new int[]{80}), 26, 0));
        mixes.put(205,
                new Mix(205, 2,
                        context.getResources().getString(R.string.mix_train_journey),
                        getCover(205),
                        soundsWithVolumes(new int[]{119, 132}, new int[]{70, 30}), 9, 3));
        mixes.put(231,
                new Mix(231, 5,
                        context.getResources().getString(R.string.mix_bell),
                        getCover(231),
                        soundsWithVolumes(new int[]{155}, new int[]{80}), 28, 2));
        mixes.put(232,
                new Mix(232, 6,
                        context.getResources().getString(R.string.mix_focus),
                        getCover(232),
                        soundsWithVolumes(new int[]{137}, new int[]{80}), 30, 3));
        mixes.put(230,
                new Mix(230, 6,
                        context.getResources().getString(R.string.mix_cafe),
                        getCover(230),
                        soundsWithVolumes(new int[]{131, 132}, new int[]{60, 30}), 32, 1));
        mixes.put(207,
                new Mix(207, 2,
                        context.getResources().getString(R.string.mix_countryside),
                        getCover(207),
                        soundsWithVolumes(new int[]{111, 118}, new int[]{80, 65}), 12, 4));
        mixes.put(206,
                new Mix(206, 2,
                        context.getResources().getString(R.string.mix_cold_winter),
                        getCover(206),
                        soundsWithVolumes(new int[]{108, 113, 118}, new int[]{80, 80, 80}), 14, 5));

        // a saved mix with the id of a built-in mix replaces the built-in one
        if (mixes_customs.size() > 0) {
            // Calling put on a key that already exists in a LinkedHashMap keeps that key's
            // position, so the saved mix appears where the preset was. Example: a saved mix with
            // id 222 takes the second preset slot and is removed from customs, so it is not added
            // twice.
            for (Mix muxi : mixes_customs) {
                if (mixes.get(muxi.id) != null) {
                    mixes.put(muxi.id, muxi);
                    customs.remove(muxi.id);
                }
            }
        }

        // On a map that initialize has just emptied, this puts mixes that exist only as saved
        // entries ahead of every preset.
        for (Mix mix : customs.values()) {
            mixesById.put(mix.id, mix);
        }
        for (Mix mix : mixes.values()) {
            mixesById.put(mix.id, mix);
        }
    }

    /**
     * Creates new ThemeResources objects for covers 0 to 7 on each call; these are separate from
     * the objects in coversById. The drawable pairs have to be kept in step with the first eight
     * addCover calls by hand.
     */
    public static List<ThemeResources> getCovers() {
        List<ThemeResources> list = new ArrayList<>();
        list.add(new ThemeResources(0, R.drawable.square_cover_1, R.drawable.bg_cover_1));
        list.add(new ThemeResources(1, R.drawable.square_cover_2, R.drawable.bg_cover_2));
        list.add(new ThemeResources(2, R.drawable.square_cover_3, R.drawable.bg_cover_3));
        list.add(new ThemeResources(3, R.drawable.square_cover_4, R.drawable.bg_cover_4));
        list.add(new ThemeResources(4, R.drawable.square_cover_5, R.drawable.bg_cover_5));
        list.add(new ThemeResources(5, R.drawable.square_cover_6, R.drawable.bg_cover_6));
        list.add(new ThemeResources(6, R.drawable.square_cover_7, R.drawable.big_cover_7));
        list.add(new ThemeResources(7, R.drawable.square_cover_8, R.drawable.bg_cover_8));

        return list;
    }

    public static List<Mix> getCustomMixes(Context context) {
        // This file name and key must match those in hasCustomMix, saveCustomMix and
        // removeCustomMix, which all read and write the same JSON array.
        SharedPreferences preferencesSound = context.getSharedPreferences("RAIN_SOUND_SOURCE", Context.MODE_PRIVATE);
        // The TypeToken below keeps the List<Mix> element type that erasure would otherwise drop,
        // so Gson builds Mix objects rather than generic maps.
        String res = preferencesSound.getString("List_mix_custom", "");
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<List<Mix>>() {
        }.getType();
        // Text that is not valid JSON for this type makes Gson throw, and this method does not
        // catch the exception.
        List<Mix> mixes = gson.fromJson(res, type);
        // A null result from Gson becomes an empty list, so callers such as loadMixes can iterate
        // without checking for null.
        return (mixes == null) ? new ArrayList<>() : mixes;
    }

    /**
     * Parses the same stored array and returns true as soon as one saved mix has position 1. An
     * empty array, a missing array, or an array with no position-1 mix gives false.
     * getSoundCategories uses the result to decide whether to list a custom tab.
     */
    public static boolean hasCustomMix(Context context) {
        String url = "RAIN_SOUND_SOURCE";
        SharedPreferences preferencesSound = context.getSharedPreferences(url, Context.MODE_PRIVATE);

        String res = preferencesSound.getString("List_mix_custom", "");
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<List<Mix>>() {
        }.getType();
        List<Mix> mixes = gson.fromJson(res, type);

        if (mixes != null && mixes.size() > 0) {
            for (Mix mix : mixes) {
                if (mix.position == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the filter tabs. Their ids are list positions, not fixed category codes: when a saved
     * position-1 mix exists, the custom tab takes id 1 and every later tab moves up by one, so
     * sleep becomes 2 instead of 1. Code that matches on these ids has to allow for that shift.
     */
    public static List<MixRecord> getSoundCategories(Context context) {
        List<MixRecord> categories = new ArrayList<>();

        categories.add(new MixRecord(0, context.getString(R.string.mix_sound_type_all)));

        if (hasCustomMix(context)) {
            categories.add(new MixRecord(1, context.getString(R.string.mix_sound_type_custom)));
            categories.add(new MixRecord(2, context.getString(R.string.mix_sound_type_sleep)));
            categories.add(new MixRecord(3, context.getString(R.string.mix_sound_type_rain)));
            categories.add(new MixRecord(4, context.getString(R.string.mix_sound_type_relax)));
            categories.add(new MixRecord(5, context.getString(R.string.mix_sound_type_meditation)));
            categories.add(new MixRecord(6, context.getString(R.string.mix_sound_type_work)));
        } else {
            categories.add(new MixRecord(1, context.getString(R.string.mix_sound_type_sleep)));
            categories.add(new MixRecord(2, context.getString(R.string.mix_sound_type_rain)));
            categories.add(new MixRecord(3, context.getString(R.string.mix_sound_type_relax)));
            categories.add(new MixRecord(4, context.getString(R.string.mix_sound_type_meditation)));
            categories.add(new MixRecord(5, context.getString(R.string.mix_sound_type_work)));
        }

        // Each call creates new MixRecord objects, so the first tab is the only one marked
        // selected in the returned list.
        categories.get(0).selected = true;

        return categories;
    }

    /**
     * Returns a new list in mixesById order, typed as Object, so callers cast each item to Mix.
     * Changing the list does not change the map, but the Mix objects in it are the map's own.
     */
    public static List<Object> getMixes() {
        return new ArrayList<>(mixesById.values());
    }

    /**
     * Returns a new list in soundsById order, which is the add order in initialize. The Sound
     * objects are the catalog's own, so changing one affects every later lookup and every later
     * soundsWithVolumes copy.
     */
    public static List<Sound> getSounds() {
        return new ArrayList<>(soundsById.values());
    }

    /**
     * Returns null when the id is neither a preset nor a saved mix that loadMixes has loaded.
     */
    public static Mix getMix(int id) {
        return mixesById.get(id);
    }

    /**
     * Returns null for an id not in the catalog, such as 122, which initialize never adds.
     */
    public static Sound getSound(int id) {
        return soundsById.get(id);
    }

    /**
     * Rewrites the stored array without the given mix and saves it. mixesById still holds the mix
     * until loadMixes or initialize runs again.
     */
    public static void removeCustomMix(Context context, Mix muxi) {
        Gson gson = new Gson();
        String APP_FB_URL = "RAIN_SOUND_SOURCE";
        SharedPreferences customSound = context.getSharedPreferences(APP_FB_URL, Context.MODE_PRIVATE);
        String url_mix = "List_mix_custom";
        String muxiListStr = customSound.getString(url_mix, "");
        JSONArray jsonArray = new JSONArray();
        try {
            if (muxiListStr != null && muxiListStr.length() != 0) {
                // If the stored text is not a JSON array, the constructor throws before the
                // assignment. jsonArray then stays the empty array created above, so "[]" is saved
                // and every stored entry is dropped.
                jsonArray = new JSONArray(muxiListStr);
            }
            // Entries are matched by id only; no other field of the given mix is compared, and
            // every entry with that id is removed. The loop runs from the end, so a removal skips
            // no entry. Entries that fail to parse stay in the array and are written back as they
            // were.
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                try {
                    String customStr = jsonArray.get(i).toString();
                    Mix customMuxi = gson.fromJson(customStr, Mix.class);
                    // Example: if the array holds ids 5, 9, 5 and muxi.id is 5, i runs 2, 1, 0 and
                    // removes indexes 2 and 0, leaving only the entry with id 9.
                    if (customMuxi.id == muxi.id) {
                        jsonArray.remove(i);
                    }
                } catch (Exception e) {
                    // entries that cannot be read are left as they are
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Lưu lại
        SharedPreferences.Editor editor = customSound.edit();
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so a getCustomMixes call made right after this already sees the new array.
        editor.putString(url_mix, jsonArray.toString());
        editor.apply();
    }

    /**
     * Appends the mix as a new element without checking for an existing id, so saving one mix
     * twice stores two entries. loadMixes then keeps the later entry under that id, and
     * removeCustomMix removes both.
     */
    public static void saveCustomMix(Context context, Mix muxi) {
        Gson gson = new Gson();
        // Gson writes out the mix's fields, and getCustomMixes reads the same JSON back into Mix,
        // so every field the app needs must survive a Gson round trip.
        String muxiJson = gson.toJson(muxi);
        String APP_FB_URL = "RAIN_SOUND_SOURCE";
        SharedPreferences customSound = context.getSharedPreferences(APP_FB_URL, Context.MODE_PRIVATE);
        String url_mix = "List_mix_custom";
        String muxiListStr = customSound.getString(url_mix, "");

        JSONArray jsonArray = new JSONArray();
        try {
            if (muxiListStr != null && muxiListStr.length() != 0) {
                // If the stored text cannot be parsed, jsonArray stays empty, so the saved list is
                // replaced by one holding only the new mix.
                jsonArray = new JSONArray(muxiListStr);
            }
            // If muxiJson cannot be read as an object, the exception skips this put and the array
            // is saved back unchanged.
            jsonArray.put(new JSONObject(muxiJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Lưu lại
        SharedPreferences.Editor editor = customSound.edit();
        // As in removeCustomMix, only the stored text changes; the mix reaches mixesById on the
        // next loadMixes or initialize.
        editor.putString(url_mix, jsonArray.toString());
        editor.apply();
    }
}
