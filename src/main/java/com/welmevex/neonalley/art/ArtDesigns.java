/*
 * Holds the fixed, ordered manifest of every art design and maps between a design's id and its
 * position. ALL is built once from the small factory methods at the bottom, which fix each
 * family's category, size in design units and poster flag. The static block then fills BY_ID from
 * ALL, so lookups by id and by index always agree. get and indexOf turn bad input into null and -1
 * rather than throwing, so callers such as the packet handler and item helpers can reject it with
 * a plain check.
 */
package com.welmevex.neonalley.art;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The full art manifest. {@link PickArtPacket} carries an index into this
 * list, so the order matters.
 */
public final class ArtDesigns {
    /**
     * The class only offers static members and is never instantiated.
     */
    private ArtDesigns() {}

    /**
     * Positions come from order here: the 30 tags take indices 0 to 29, the 25 throw-ups 30 to 54,
     * the 25 stencils 55 to 79, the 20 pieces 80 to 99, and so on up to 200 entries in all.
     * Inserting or removing an entry shifts every later index, which changes what an index carried
     * in PickArtPacket refers to. List.of makes the list unmodifiable and rejects null entries.
     */
    public static final List<ArtDesign> ALL = List.of(
        // ---- Tags ----------------------------------------------------------
        tag("tag_krash"), tag("tag_neon"), tag("tag_zero"), tag("tag_volt"),
        tag("tag_glitch"), tag("tag_ryot"), tag("tag_skum"), tag("tag_haze"),
        tag("tag_drip"), tag("tag_flux"), tag("tag_nova"), tag("tag_echo"),
        tag("tag_axl"), tag("tag_rekt"), tag("tag_vandl"), tag("tag_syn"),
        tag("tag_k1d"), tag("tag_byte"), tag("tag_ghost"), tag("tag_null"),
        tag("tag_rust"), tag("tag_fuzz"), tag("tag_omen"), tag("tag_jinx"),
        tag("tag_wired"), tag("tag_t0xic"), tag("tag_cr3w"), tag("tag_raze"),
        tag("tag_acid"), tag("tag_spkr"),
        // ---- Throw-ups -----------------------------------------------------
        throwUp("throw_kaz"), throwUp("throw_zok"), throwUp("throw_bomb"),
        throwUp("throw_omg"), throwUp("throw_wow"), throwUp("throw_rad"),
        throwUp("throw_zap"), throwUp("throw_pow"), throwUp("throw_yeah"),
        throwUp("throw_nla"), throwUp("throw_dub"), throwUp("throw_fly"),
        throwUp("throw_hype"), throwUp("throw_boom"), throwUp("throw_ko"),
        throwUp("throw_mega"), throwUp("throw_zip"), throwUp("throw_yo"),
        throwUp("throw_lol"), throwUp("throw_bam"), throwUp("throw_fizz"),
        throwUp("throw_oof"), throwUp("throw_glo"), throwUp("throw_sky"),
        throwUp("throw_why"),
        // ---- Stencils ------------------------------------------------------
        stencil("stencil_rat"), stencil("stencil_skull"), stencil("stencil_crown"),
        stencil("stencil_eye"), stencil("stencil_smiley"), stencil("stencil_robot"),
        stencil("stencil_fist"), stencil("stencil_heart"), stencil("stencil_star"),
        stencil("stencil_bolt"), stencil("stencil_satellite"), stencil("stencil_phone"),
        stencil("stencil_arm"), stencil("stencil_pill"), stencil("stencil_chip"),
        stencil("stencil_wake_up"), stencil("stencil_resist"), stencil("stencil_no_future"),
        stencil("stencil_they_watch"), stencil("stencil_system_error"), stencil("stencil_free_nova"),
        stencil("stencil_echo_lives"), stencil("stencil_be_human"), stencil("stencil_robots_have_feelings"), stencil("stencil_freq_13"),
        // ---- Pieces --------------------------------------------------------
        piece("piece_neon"), piece("piece_alley"), piece("piece_riot"),
        piece("piece_chaos"), piece("piece_dream"), piece("piece_glow"),
        piece("piece_smog"), piece("piece_void"), piece("piece_future"),
        piece("piece_nla"), piece("piece_rust"), piece("piece_hype"),
        piece("piece_wild"), piece("piece_cyber"), piece("piece_ghost"),
        piece("piece_flux"), piece("piece_nova"), piece("piece_echo"),
        piece("piece_zero"), piece("piece_loud"),
        // ---- Album sleeves -------------------------------------------------
        album("album_nova_fugitive_spark_1"),
        albumTorn("album_nova_fugitive_spark_1_torn"),
        album("album_nova_fugitive_spark_2"),
        albumTorn("album_nova_fugitive_spark_2_torn"),
        album("album_nova_fugitive_spark_3"),
        albumTorn("album_nova_fugitive_spark_3_torn"),
        album("album_nova_body_blow_1"),
        albumTorn("album_nova_body_blow_1_torn"),
        album("album_nova_body_blow_2"),
        albumTorn("album_nova_body_blow_2_torn"),
        album("album_nova_body_blow_3"),
        albumTorn("album_nova_body_blow_3_torn"),
        album("album_echo_frequency_13_1"),
        albumTorn("album_echo_frequency_13_1_torn"),
        album("album_echo_frequency_13_2"),
        albumTorn("album_echo_frequency_13_2_torn"),
        album("album_echo_frequency_13_3"),
        albumTorn("album_echo_frequency_13_3_torn"),
        poster("album_wanted_nova", "Albums", 32, 48),
        poster("album_wanted_nova_torn", "Albums", 32, 48),
        poster("album_echo_resist", "Albums", 32, 48),
        poster("album_echo_resist_torn", "Albums", 32, 48),
        // ---- Food ads ------------------------------------------------------
        poster("ramen_ryu", "Food", 32, 48), poster("lab_burger", "Food", 32, 48),
        poster("vat_sushi", "Food", 32, 48), poster("noodle_night", "Food", 24, 32),
        poster("neon_soda_ad", "Food", 32, 48), poster("synth_snack_ad", "Food", 48, 32),
        poster("fizz_bar", "Food", 24, 32), poster("dumplings", "Food", 24, 32),
        poster("algae_shakes", "Food", 32, 48), poster("kebab_dawn", "Food", 48, 32),
        poster("kaffe", "Food", 24, 32), poster("bug_bites", "Food", 32, 48),
        // ---- Nightlife -----------------------------------------------------
        poster("club_void", "Nightlife", 32, 48), poster("neon_nights", "Nightlife", 32, 48),
        poster("synthwave_night", "Nightlife", 32, 48), poster("karaoke", "Nightlife", 24, 32),
        poster("pachinko", "Nightlife", 48, 32), poster("live_dj", "Nightlife", 24, 32),
        poster("the_pit", "Nightlife", 32, 48), poster("rave_3000", "Nightlife", 32, 48),
        poster("glow_room", "Nightlife", 32, 48), poster("night_owl", "Nightlife", 24, 32),
        // ---- Tech & body mods ----------------------------------------------
        poster("chrome_arms", "Tech", 32, 48), poster("eye_clinic", "Tech", 32, 48),
        poster("memory_chips", "Tech", 24, 32), poster("brain_dance", "Tech", 32, 48),
        poster("repair_bot", "Tech", 32, 48), poster("phone_fix", "Tech", 24, 32),
        poster("vr_dreams", "Tech", 48, 32), poster("satnet", "Tech", 32, 48),
        poster("medi_pill", "Tech", 32, 48), poster("bolt_energy", "Tech", 24, 32),
        poster("robo_pet", "Tech", 32, 48), poster("clone_centre", "Tech", 48, 32),
        // ---- Corporate ads -------------------------------------------------
        poster("omnidyne", "Corporate", 32, 48), poster("kurogane", "Corporate", 32, 48),
        poster("helix_bio", "Corporate", 32, 48), poster("vanta_systems", "Corporate", 48, 32),
        poster("zenith_inc", "Corporate", 24, 32), poster("meridian", "Corporate", 32, 48),
        poster("titan_heavy", "Corporate", 48, 32), poster("proxima_air", "Corporate", 32, 48),
        poster("solace_insurance", "Corporate", 32, 48), poster("aegis_security", "Corporate", 24, 32),
        poster("nla_metro", "Corporate", 48, 32), poster("welcome_nla", "Corporate", 48, 32),
        // ---- Official notices ----------------------------------------------
        poster("wanted_1", "Notices", 32, 48), poster("wanted_2", "Notices", 32, 48),
        poster("wanted_3", "Notices", 32, 48), poster("wanted_4", "Notices", 32, 48),
        poster("wanted_5", "Notices", 32, 48), poster("wanted_6", "Notices", 32, 48),
        poster("curfew", "Notices", 32, 48), poster("missing_robot_cat", "Notices", 32, 48),
        poster("room_to_let", "Notices", 32, 48), poster("no_loitering", "Notices", 32, 48),
        poster("smog_alert", "Notices", 32, 48), poster("boil_water", "Notices", 32, 48),
        // ---- Gigs & shows --------------------------------------------------
        poster("gig_glitch_kids", "Gigs", 32, 48), poster("gig_static_bloom", "Gigs", 32, 48),
        poster("gig_void_signal", "Gigs", 32, 48), poster("gig_neon_vultures", "Gigs", 32, 48),
        poster("gig_pixel_riot", "Gigs", 24, 32), poster("gig_midnight_grid", "Gigs", 32, 48),
        poster("gig_synth_cult", "Gigs", 24, 32), poster("gig_rust_buckets", "Gigs", 32, 48),
        poster("gig_cyber_shamans", "Gigs", 32, 48), poster("gig_low_battery", "Gigs", 48, 32),
        // ---- Resistance & propaganda ---------------------------------------
        poster("prop_consume", "Propaganda", 32, 48), poster("prop_stay_inside", "Propaganda", 32, 48),
        poster("prop_trust_corp", "Propaganda", 32, 48), poster("prop_report", "Propaganda", 24, 32),
        poster("prop_work_sleep", "Propaganda", 32, 48), poster("prop_resistance", "Propaganda", 32, 48),
        poster("prop_free_net", "Propaganda", 32, 48), poster("prop_wake_up", "Propaganda", 24, 32),
        poster("prop_watching", "Propaganda", 32, 48), poster("prop_no_clones", "Propaganda", 48, 32));

    /**
     * Reverse lookup from id to index; it is written only during class initialization, in the
     * block below, and only read afterwards.
     */
    private static final Map<String, Integer> BY_ID = new HashMap<>();
    static {
        // This loop sees a complete ALL because static initializers run in textual order and ALL
        // is declared first. Ids are keys, so if two entries shared an id the later index would
        // overwrite the earlier one; for example tag_krash maps to 0 and throw_kaz to 30.
        for (int i = 0; i < ALL.size(); i++) BY_ID.put(ALL.get(i).id(), i);
    }

    /**
     * Also the exclusive upper bound for valid indices: 200 here, so valid indices run from 0 to
     * 199.
     */
    public static int count() { return ALL.size(); }

    public static ArtDesign get(int index) {
        // Checks the range instead of letting ALL.get throw: get(-1) and get(200) both return
        // null, so a malformed index from the network reads as no design.
        return index >= 0 && index < ALL.size() ? ALL.get(index) : null;
    }

    public static int indexOf(String id) {
        // A null id short-circuits to null instead of reaching the map, and an id not in the
        // manifest also yields null from BY_ID.
        Integer i = id == null ? null : BY_ID.get(id);
        // Unboxes the found index, or returns -1 for both null and unknown ids, so callers need a
        // single check; for example indexOf("tag_neon") is 1.
        return i == null ? -1 : i;
    }

    /**
     * Tags are 32 by 16 units, giving a 64 by 32 pixel texture at TEX_SCALE 2, and are spray-can
     * designs.
     */
    private static ArtDesign tag(String id)      { return new ArtDesign(id, "Tags", 32, 16, false); }
    /**
     * Throw-ups are 48 by 32 units and also spray-can designs, in category ThrowUps.
     */
    private static ArtDesign throwUp(String id)  { return new ArtDesign(id, "ThrowUps", 48, 32, false); }
    /**
     * Stencils are square, 32 by 32 units, and not posters.
     */
    private static ArtDesign stencil(String id)  { return new ArtDesign(id, "Stencils", 32, 32, false); }
    /**
     * Pieces are the widest spray-can designs at 64 by 32 units.
     */
    private static ArtDesign piece(String id)    { return new ArtDesign(id, "Pieces", 64, 32, false); }
    /**
     * Album sleeves are posters of 48 by 64 units, taller than wide, so PickArtPacket only lets
     * them onto a PosterItem.
     */
    private static ArtDesign album(String id)    { return new ArtDesign(id, "Albums", 48, 64, true); }
    /**
     * Builds the same category, size and poster flag as album; it only marks the torn variants in
     * the list.
     */
    private static ArtDesign albumTorn(String id) { return new ArtDesign(id, "Albums", 48, 64, true); }
    /**
     * General poster builder for entries whose size varies within a category, such as 24 by 32, 32
     * by 48 and 48 by 32 in Food; always sets poster to true.
     */
    private static ArtDesign poster(String id, String category, int w, int h) {
        return new ArtDesign(id, category, w, h, true);
    }
}
