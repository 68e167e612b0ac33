package com.google.android.gms.internal;

/** Torrent app settings. */
public final class TorrentApps {

    /** Whether torrent apps may use the tunnel; a locked config turns it off. */
    public static boolean allowed = true;

    /** Package names of torrent apps. */
    public static final String[] PACKAGES = {
            "com.bittorrent.client",
            "com.utorrent.client",
            "com.utorrent.client.pro",
            "com.bittorrent.client.pro",
            "org.proninyaroslav.libretorrent",
            "com.delphicoder.flud",
            "com.delphicoder.flud.paid",
            "idm.internet.download.manager",
            "com.vuze.torrent.downloader",
            "intelligems.torrdroid",
            "hu.tagsoft.ttorrent.lite",
            "hu.tagsoft.ttorrent.pro",
            "com.frostwire.android",
            "co.we.torrent",
    };
}
