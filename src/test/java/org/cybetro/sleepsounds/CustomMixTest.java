/*
 * Drives the custom-mix features through the app's screens and checks the results in
 * SoundCatalog's stored mixes and in PlayerManager's players. The new-mix screens save the playing
 * sounds as a custom mix and refuse one past ten. The mix editor adds, removes, saves and resets
 * the mix that is playing. Saved mixes change the catalog's mix order and its categories. The
 * helpers marked and drag read and set views in a RecyclerView's laid-out rows. The MixesTest
 * helpers store mixes directly and read the Mixes tab's pages.
 */
package org.cybetro.sleepsounds;

import static org.cybetro.sleepsounds.MixesTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.player.PlayerManager;
import app.billing.SoundCatalog;
import app.model.Mix;
import app.model.MixRecord;

import org.cybetro.sleepsounds.activity.ListeningView;
import org.cybetro.sleepsounds.activity.MainView;
import org.cybetro.sleepsounds.activity.MixCustomView;
import org.cybetro.sleepsounds.activity.NewCustomMixView;
import org.cybetro.sleepsounds.activity.SaveNewMixView;
import org.cybetro.sleepsounds.activity.UpgradeView;
import org.cybetro.sleepsounds.fragment.MixSoundFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CustomMixTest extends AppTest {

    /** The positions of the covers shown with the selection mark. */
    static List<Integer> marked(RecyclerView covers) {
        // Only attached children are scanned, so a cover scrolled off screen is never reported.
        // getChildAdapterPosition turns each child into its adapter position, which need not equal
        // the child index once the list scrolls.
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < covers.getChildCount(); i++) {
            if (AppStart.visible(covers.getChildAt(i).findViewById(R.id.mix_sound_cover_select_iv))) {
                marked.add(covers.getChildAdapterPosition(covers.getChildAt(i)));
            }
        }
        return marked;
    }

    @Test
    public void theNewMixScreensSaveThePlayingSoundsUnderCustomAndRejectAnEleventh() {
        MainView main = startMain();
        // Tapping sounds on the Sounds tab starts them. The new-mix screen then lists both by
        // name.
        app.tap("Rain");
        app.tap("Thunder");
        app.tap("New mix");
        assertEquals(NewCustomMixView.class, app.front().getClass());
        assertTrue(app.texts().containsAll(List.of("Rain", "Thunder")));

        app.tap("#tv_save_custom");
        SaveNewMixView save = (SaveNewMixView) app.front();
        // The first save is tried with an empty name, so the toast shows that the name is checked
        // and nothing is stored yet.
        app.tap("#select_iv");
        assertEquals("Enter a name for your mix", ShadowToast.getTextOfLatestToast());
        // Eight covers are offered and the first is marked before any choice is made.
        assertEquals(8, save.coverAdapter.getItemCount());
        assertEquals(List.of(0), marked(save.coverRecycler));
        // Every row holds a view with this id, so the second cover is reached through the
        // RecyclerView's children and clicked directly.
        save.coverRecycler.getChildAt(1).findViewById(R.id.mix_sound_cover_iv).performClick();
        app.settle(100);
        assertEquals(List.of(1), marked(save.coverRecycler));
        save.nameInput.setText("My mix");
        app.tap("#select_iv");
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(MainView.class, app.front().getClass());
        Mix saved = SoundCatalog.getCustomMixes(app.app).get(0);
        // The fields are compared as one list so that a failure shows all of them. Position 1 is
        // the Custom category, the index of "Custom" in MixesTest.CATEGORIES, and the sound ids
        // keep the order the sounds were tapped.
        assertEquals(List.of("My mix", 1, 1, List.of(102, 104)),
                List.of(saved.name, saved.position, saved.theme.resId, ids(saved.sounds)));

        app.tap("Mixes");
        app.tap("Custom");
        // Once a custom mix exists, the Custom page sits at pager index 1, right after All.
        MixSoundFragment tab = MixesTest.mixesTab(main);
        assertEquals(1, tab.soundPager.getCurrentItem());
        assertEquals(List.of("My mix"), MixesTest.names(MixesTest.page(tab, 1)));
        MixesTest.assertPagesMatchTheirTabs(tab);

        // Nine more mixes, with ids 1 to 9, are stored straight through the catalog. Together with
        // "My mix" they reach the limit of ten.
        for (int id = 1; id < 10; id++) {
            MixesTest.saveCustomMix(app, id, "Mix " + id);
        }
        app.tap("Sounds");
        app.tap("New mix");
        app.tap("#tv_save_custom");
        save = (SaveNewMixView) app.front();
        save.nameInput.setText("Eleventh");
        app.tap("#select_iv");
        // The eleventh save is refused with a toast, ten mixes stay stored, and the app still
        // returns to the main screen.
        assertEquals("You have reached the maximum number of custom mixes", ShadowToast.getTextOfLatestToast());
        assertEquals(10, SoundCatalog.getCustomMixes(app.app).size());
        assertEquals(MainView.class, app.front().getClass());
    }

    /** Sets the volume bar of the list's row at the given position, as a drag would. */
    static void drag(RecyclerView list, int row, int bar, int volume) {
        ((SeekBar) list.getChildAt(row).findViewById(bar)).setProgress(volume);
    }

    @Test
    public void deletingARowOfTheNewMixListLeavesTheOtherSoundsVolumes() {
        startMain();
        app.tap("Rain");
        app.tap("Storm");
        app.tap("Wind");
        app.tap("New mix");
        NewCustomMixView list = (NewCustomMixView) app.front();
        // Row 1 gets volume 30 before row 0 is deleted, so the check shows that each volume
        // follows its sound and not its row index.
        drag(list.selectedRecycler, 1, R.id.seek_bar_sound_volume, 30);
        // The first row, Rain, is removed.
        app.tap("#iv_delete_sound");
        app.settle(500);
        assertEquals(List.of(103, 108), ids(list.selectedSounds));
        assertEquals(30, PlayerManager.players.get(103).sound.volume);
        // The untouched sound keeps volume 100.
        assertEquals(100, PlayerManager.players.get(108).sound.volume);
    }

    /**
     * Opening a built-in mix from the Mixes tab starts it playing and shows the now-playing
     * screen; its Edit button opens the editor on that mix.
     */
    MixCustomView openEditorOnSpringRain() {
        startMain();
        app.tap("Mixes");
        app.tap("Spring rain");
        app.settle(500);
        app.tap("Edit");
        return (MixCustomView) app.front();
    }

    @Test
    public void theMixEditorAddsRemovesSavesAndResetsThePlayingMix() {
        MixCustomView editor = openEditorOnSpringRain();
        // The player is kept so that later checks read the same PlayerManager the editor changed.
        PlayerManager player = PlayerManager.instance;

        // A sound tapped in the editor is added both to the player and to the editor's list, in
        // the same order.
        app.tap("Wind");
        app.settle(500);
        assertEquals(List.of(102, 104, 108), ids(player.getPlayingSounds()));
        assertEquals(List.of(102, 104, 108), ids(editor.selectedSounds));
        // Row 1's volume is set to 55, then row 0 is deleted; the sound that moves up to row 0
        // must still have 55.
        drag(editor.soundRecycler, 1, R.id.sound_seekbar, 55);
        // The first row, Rain, is removed; Thunder keeps its volume.
        app.tap("#sound_delete_iv");
        app.settle(500);
        assertEquals(List.of(104, 108), ids(player.getPlayingSounds()));
        assertEquals(55, PlayerManager.players.get(104).sound.volume);
        assertEquals(List.of(104, 108), ids(editor.selectedSounds));

        // Saving an edited built-in mix stores it under the built-in id 201, and getMix then
        // returns the edited sounds.
        app.tap("#custom_sounds_save_view");
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(ListeningView.class, app.front().getClass());
        assertEquals(List.of(104, 108), ids(SoundCatalog.getMix(201).sounds));
        assertEquals(201, SoundCatalog.getCustomMixes(app.app).get(0).id);
        // A second save stores a second copy; Reset drops both.
        app.tap("Edit");
        app.tap("Storm");
        app.settle(500);
        app.tap("#custom_sounds_save_view");
        assertEquals(2, SoundCatalog.getCustomMixes(app.app).size());

        // Reset removes every stored copy of the mix and puts back the built-in sounds. It does
        // this in the catalog, in the player and in the editor's list.
        app.tap("Edit");
        editor = (MixCustomView) app.front();
        app.tap("Reset");
        app.settle(500);
        assertTrue(SoundCatalog.getCustomMixes(app.app).isEmpty());
        assertEquals(List.of(102, 104), ids(SoundCatalog.getMix(201).sounds));
        assertEquals(List.of(102, 104), ids(player.getPlayingSounds()));
        assertEquals(List.of(102, 104), ids(editor.selectedSounds));
    }

    @Test
    public void aMixSavedAfterADeleteTakesAnIdNoStoredMixHolds() {
        // What is stored after saving First (id 0) and Second (id 1), then deleting First.
        MixesTest.saveCustomMix(app, 1, "Second");
        // The mix is stored before the app starts, so the catalog already holds it when the Mixes
        // tab is built.
        MixSoundFragment tab = MixesTest.mixesTab(startMain());
        app.tap("Rain");
        app.tap("New mix");
        app.tap("#tv_save_custom");
        ((SaveNewMixView) app.front()).nameInput.setText("Third");
        app.tap("#select_iv");
        app.tap("Mixes");
        app.tap("Custom");
        assertEquals(List.of("Second", "Third"), MixesTest.names(MixesTest.page(tab, 1)));
        assertEquals(List.of(1, 2), SoundCatalog.getCustomMixes(app.app).stream().map(m -> m.id).collect(Collectors.toList()));
    }

    @Test
    public void theMixEditorStopsAtFiveSoundsAndSendsAPremiumSoundToTheUpgradeScreen() {
        MixCustomView editor = openEditorOnSpringRain();
        app.tap("Wind");
        app.tap("Storm");
        app.tap("Light rain");
        app.settle(500);
        // The mix starts with two sounds, and three more bring the count to five, the limit.
        assertEquals(5, PlayerManager.instance.getPlayingCount());

        // A sixth free sound is refused with a toast, and neither the player nor the editor's list
        // grows.
        app.tap("Wind in leaves");
        app.settle(500);
        assertEquals("You can select up to 5 sounds", ShadowToast.getTextOfLatestToast());
        assertEquals(5, PlayerManager.instance.getPlayingCount());
        assertEquals(5, editor.selectedSounds.size());

        // A premium sound opens the upgrade screen instead of playing, so the count stays at five.
        app.tap("Rain on roof");
        assertEquals(UpgradeView.class, app.front().getClass());
        assertEquals(5, PlayerManager.instance.getPlayingCount());
    }

    @Test
    public void theCatalogListsSavedMixesFirstLetsOneReplaceABuiltInMixAndDropsThemOnRemoval() {
        Context context = app.app;
        // The built-in mix's index is taken before any save, to check later where the saved copy
        // is placed.
        int springRainAt = SoundCatalog.getMixes().indexOf(SoundCatalog.getMix(201));
        // This copy keeps the built-in id 201 and has one sound at volume 60, so a stored mix with
        // a built-in id stands in for that built-in mix.
        Mix spring = new Mix(201, 3, "Spring rain", SoundCatalog.getCover(201),
                SoundCatalog.soundsWithVolumes(new int[]{104}, new int[]{60}), 0, 0);
        // Position 1 is the Custom category, so this mix makes that category appear.
        Mix mine = new Mix(0, 1, "Mine", SoundCatalog.getCovers().get(2),
                SoundCatalog.soundsWithVolumes(new int[]{108}, new int[]{50}), 0, 0);

        // A saved built-in mix replaces it in its place and makes no Custom category.
        SoundCatalog.saveCustomMix(context, spring);
        // The catalog is reloaded after each save, because the checks below read the reloaded
        // lists.
        SoundCatalog.initialize(context);
        assertEquals(60, SoundCatalog.getMix(201).sounds.get(0).volume);
        assertEquals(List.of(104), ids(SoundCatalog.getMix(201).sounds));
        assertEquals(springRainAt, SoundCatalog.getMixes().indexOf(SoundCatalog.getMix(201)));
        assertFalse(SoundCatalog.hasCustomMix(context));
        // With only a built-in id stored, the category list keeps its six entries and has no
        // Custom.
        assertEquals(6, SoundCatalog.getSoundCategories(context).size());

        // A saved custom mix comes first, and Custom becomes category 1.
        SoundCatalog.saveCustomMix(context, mine);
        SoundCatalog.initialize(context);
        assertEquals("Mine", ((Mix) SoundCatalog.getMixes().get(0)).name);
        // The custom mix is put at the front, which moves the built-in mix one place later, from
        // springRainAt to springRainAt + 1.
        assertEquals(springRainAt + 1, SoundCatalog.getMixes().indexOf(SoundCatalog.getMix(201)));
        assertTrue(SoundCatalog.hasCustomMix(context));
        List<MixRecord> categories = SoundCatalog.getSoundCategories(context);
        assertEquals(MixesTest.CATEGORIES, categories.stream().map(c -> c.name).collect(Collectors.toList()));
        // With Custom added, each category's id still equals its index, 0 to 6.
        for (int i = 0; i < categories.size(); i++) {
            assertEquals(i, categories.get(i).id);
        }

        // Removing both stored mixes and reloading restores the built-in sounds, leaves no mix
        // with id 0 and removes the Custom category.
        SoundCatalog.removeCustomMix(context, spring);
        SoundCatalog.removeCustomMix(context, mine);
        SoundCatalog.initialize(context);
        assertEquals(List.of(102, 104), ids(SoundCatalog.getMix(201).sounds));
        assertNull(SoundCatalog.getMix(0));
        assertFalse(SoundCatalog.hasCustomMix(context));
    }
}
