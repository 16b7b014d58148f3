/*
 * Stand-in for the game's servers, which are not rebuilt here: a small HTTP server on this machine
 * that serves the files of a folder (such as an update APK) with their length, and takes card
 * orders on /game_order/sendShenzhoufu, logging and keeping each one and answering 200.
 */
package com.calvotro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GameServer {
	public final BlockingQueue<String> orders = new LinkedBlockingQueue<>();
	private final HttpServer server;

	public GameServer(File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile())
				answer(exchange, 200, Files.readAllBytes(file.toPath()));
			else
				answer(exchange, 404, new byte[0]);
		});
		server.createContext("/game_order/sendShenzhoufu", exchange -> {
			String order = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println("GameServer order: " + order);
			orders.add(order);
			answer(exchange, 200, new byte[0]);
		});
		server.start();
	}

	private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}
}
