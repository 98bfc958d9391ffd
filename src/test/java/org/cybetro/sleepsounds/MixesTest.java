/*
 * Tests the Mixes tab: its category tabs and pages, the grid layout, playing a free mix from the
 * now-playing screen, the dialog shown for a locked mix, and deleting a saved custom mix. The
 * static helpers reach the tab's fragments and pages through public fields. They turn sounds and
 * mixes into ids and names for comparison, and they store a custom mix straight into SoundCatalog.
 * CustomMixTest reuses the same helpers. assertPagesMatchTheirTabs ties each pager page to the tab
 * at the same index through the CATEGORIES list.
 */
package org.cybetro.sleepsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.player.PlayerManager;
import app.billing.SoundCatalog;
import app.model.Mix;
import app.model.MixRecord;
import app.model.Sound;
import app.ui.adapter.FragmentPagerAdapterDefault;
import app.ui.mix.MixListFragment;

import common.util.AppUtils;

import org.cybetro.sleepsounds.activity.ListeningView;
import org.cybetro.sleepsounds.activity.MainView;
import org.cybetro.sleepsounds.activity.MixCustomView;
import org.cybetro.sleepsounds.activity.UpgradeView;
import org.cybetro.sleepsounds.fragment.MixSoundFragment;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

public class MixesTest extends AppTest {

    static MixSoundFragment mixesTab(MainView main) {
        // The main screen's pager holds the Mixes tab at fragment index 1.
        return (MixSoundFragment) ((FragmentPagerAdapterDefault) main.viewPager.getAdapter()).fragments.get(1);
    }

    static MixListFragment page(MixSoundFragment tab, int position) {
        // Pages are read from the adapter's map by position, so only pages the pager has already
        // created can be checked.
        return (MixListFragment) tab.pagerAdapter.fragmentsByPosition.get(position);
    }

    static List<Integer> ids(List<Sound> sounds) {
        // The order of the list is kept, so comparisons also check the order of the sounds.
        return sounds.stream().map(s -> s.id).collect(Collectors.toList());
    }

    static List<String> names(MixListFragment page) {
        // Pages hold their mixes as plain objects, so each one is cast to Mix to read its name.
        return page.mixes.stream().map(m -> ((Mix) m).name).collect(Collectors.toList());
    }

    /** A custom mix as SaveNewMixView stores it, then the catalog reloaded, as it does. */
    static void saveCustomMix(AppStart app, int id, String name) {
        // Cover 0, one sound at volume 80 and position 1, the Custom category. The catalog is
        // reloaded afterwards so that getMixes and the category list include the new mix.
        Mix mix = new Mix(id, 1, name, SoundCatalog.getCovers().get(0),
                SoundCatalog.soundsWithVolumes(new int[]{102}, new int[]{80}), 0, 0);
        SoundCatalog.saveCustomMix(app.app, mix);
        SoundCatalog.initialize(app.app);
    }

    /**
     * Indexed by category number. Custom is number 1 even when no custom mix exists and its tab is
     * absent.
     */
    static final List<String> CATEGORIES = List.of("All", "Custom", "Sleep", "Rain", "Relax", "Meditation", "Work");

    /** Each category page lists mixes of the category its tab names, and no others. */
    static void assertPagesMatchTheirTabs(MixSoundFragment tab) {
        // There is exactly one page for each category tab.
        assertEquals(tab.mixAdapter.types.size(), tab.pagerAdapter.getCount());
        // Index 0 is All, which holds mixes of every category, so checking starts at 1.
        for (int i = 1; i < tab.pagerAdapter.getCount(); i++) {
            MixListFragment page = page(tab, i);
            // When Custom is absent, tab indexes no longer equal category numbers. Matching
            // through page.category and CATEGORIES keeps the check correct either way.
            assertEquals(tab.mixAdapter.types.get(i).name, CATEGORIES.get(page.category));
            assertFalse(page.mixes.isEmpty());
            for (Object mix : page.mixes) {
                assertEquals(page.category, ((Mix) mix).position);
            }
        }
    }

    @Test
    public void mixesTabShowsCategoriesAndTwoColumnPagesWithThePremiumCardAcrossAll() {
        MixSoundFragment tab = mixesTab(startMain());
        app.tap("Mixes");
        assertEquals(List.of("All", "Sleep", "Rain", "Relax", "Meditation", "Work"), app.texts().subList(0, 6));
        assertEquals(6, tab.pagerAdapter.getCount());
        RecyclerView.LayoutManager grid = page(tab, 0).mixRecyclerView.getLayoutManager();
        View[] items = new View[5];
        for (int i = 0; i < 5; i++) {
            items[i] = grid.findViewByPosition(i);
        }
        // Two mixes share a row, the premium card has a row of its own, then two mixes again.
        assertEquals(items[0].getTop(), items[1].getTop());
        assertTrue(items[1].getLeft() > items[0].getLeft());
        // Each later item sits lower down, so the card fills a row by itself.
        assertTrue(items[2].getTop() > items[0].getTop() && items[3].getTop() > items[2].getTop());
        assertEquals(items[3].getTop(), items[4].getTop());
        // The card is wider than one and a half mix cells, so it spans both columns.
        assertTrue(items[2].getWidth() > items[0].getWidth() * 3 / 2);
        assertTrue(app.texts().contains("Go premium"));

        // The pages' thread may run only after the screen is gone.
        app.close(0);
        // No assertion follows; the test fails only if loading pages after the activity has closed
        // throws.
        tab.loadPages();
    }

    @Test
    public void swipingSelectsTheCategoryTappingOneMovesThePageAndEachPageListsItsCategory() {
        MixSoundFragment tab = mixesTab(startMain());
        app.tap("Mixes");
        // A swipe ends in the pager's own page change.
        tab.soundPager.setCurrentItem(2, true);
        app.settle(1000);
        List<MixRecord> types = tab.mixAdapter.types;
        // Only index 2 is marked selected once the swipe has settled.
        assertEquals(List.of(false, false, true, false, false, false),
                types.stream().map(t -> t.selected).collect(Collectors.toList()));

        app.tap("Relax");
        // A tap on a category tab moves the pager and the selection at once, before any settling.
        assertEquals(3, tab.soundPager.getCurrentItem());
        assertEquals(List.of(false, false, false, true, false, false),
                types.stream().map(t -> t.selected).collect(Collectors.toList()));
        app.settle(1000);
        // After settling, the visible page shows Relax mixes and no mix from another category.
        assertTrue(app.texts().containsAll(List.of("Piano", "Relax time", "Memories")));
        assertFalse(app.texts().contains("Spring rain"));
        assertPagesMatchTheirTabs(tab);
    }

    @Test
    public void aFreeMixPlaysAndItsNowPlayingScreenPausesPlaysAndEdits() {
        startMain();
        app.tap("Mixes");
        app.tap("Spring rain");
        app.settle(500);
        assertEquals(ListeningView.class, app.front().getClass());
        assertTrue(app.texts().containsAll(List.of("Spring rain", "80%", "Edit")));
        PlayerManager player = PlayerManager.instance;
        assertEquals(201, player.currentMix.id);
        assertEquals(List.of(102, 104), ids(player.getPlayingSounds()));
        // Each play button tap switches the state between 1 and 2, and a second tap brings back
        // the first value.
        assertEquals(1, player.getPlayState());

        app.tap("#listening_play_iv");
        app.settle(500);
        assertEquals(2, player.getPlayState());
        app.tap("#listening_play_iv");
        app.settle(500);
        assertEquals(1, player.getPlayState());

        // A mix id that no mix holds leaves the playing mix as it is.
        Intent unknown = new Intent(app.app, RainSoundPlayerService.class).setAction("rainsound.ACTION_COMMAND")
                .putExtra("COMMAND_NAME", "COMMAND_PLAY_MIX").putExtra("MIX_ID", 999);
        AppUtils.sendIntentToService(app.app, unknown);
        app.settle(500);
        assertEquals(201, player.currentMix.id);
        assertEquals(1, player.getPlayState());

        app.tap("Edit");
        assertEquals(MixCustomView.class, app.front().getClass());
    }

    @Test
    public void aLockedMixOpensThePremiumDialogWhoseButtonsCloseUpgradeOrUnlockAndPlay() {
        startMain();
        app.tap("Mixes");
        app.tap("Piano");
        assertTrue(app.texts().containsAll(List.of("Piano", "Watch ad", "Go premium")));
        // No player is created while the mix is locked.
        assertEquals(0, PlayerManager.players.size());
        // Closing the dialog dismisses it and stays on the main screen.
        app.tap("#close");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainView.class, app.front().getClass());

        app.tap("Piano");
        app.tap("#goPremium");
        assertEquals(UpgradeView.class, app.front().getClass());
        app.tap("#close");
        app.settle(500);

        app.tap("Piano");
        app.tap("#loadRewardAds");
        // The longer settle leaves time for the reward ad to finish; after it the mix is unlocked
        // in the catalog and starts playing.
        app.settle(2000);
        assertEquals(ListeningView.class, app.front().getClass());
        assertTrue(app.texts().contains("Piano"));
        assertTrue(SoundCatalog.getMix(251).unlocked);
        assertEquals(List.of(123, 201), ids(PlayerManager.instance.getPlayingSounds()));
    }

    @Test
    public void aSavedCustomMixIsDeletedFromTheNowPlayingScreen() {
        // The mix is stored before launch so that the Custom tab exists from the start.
        saveCustomMix(app, 0, "My mix");
        startMain();
        app.tap("Mixes");
        app.tap("Custom");
        app.settle(500);
        app.tap("My mix");
        app.settle(500);
        app.tap("#listening_edit_tv");
        app.settle(500);
        app.tap("#delete_layout");
        app.settle(1000);

        assertEquals(MainView.class, app.front().getClass());
        assertTrue(SoundCatalog.getCustomMixes(app.app).isEmpty());
        assertEquals(0, PlayerManager.instance.getPlayingCount());
        // Deleting the last custom mix removes the Custom tab as well as the mix.
        assertFalse(app.texts().contains("Custom"));
        assertFalse(app.texts().contains("My mix"));
        // The pages must still line up with their tabs after the Custom page is removed.
        assertPagesMatchTheirTabs(mixesTab((MainView) app.front()));
    }
}
