/*
 * Global static holder for the IGooglePlayGames implementation; null until assigned.
 */
package com.jalnoren.service.coloring.api.playgames;

public class GooglePlayGamesPao {

    public static IGooglePlayGames googlePlayGames;
}
