/*
 * Static SDK settings that Game1 reads for initialization, login results and payments.
 */
package com.calvotro.game;

public class UCSdkConfig {

    public UCSdkConfig()
    {
    }

    public static int cpId = 0;//创建游戏时获取
    public static int gameId = 0;//创建游戏时获取
    public static int serverId = 0;//创建游戏时获取，没有可以传0
    public static boolean debugMode = false;//上线前一定要设置false
}
