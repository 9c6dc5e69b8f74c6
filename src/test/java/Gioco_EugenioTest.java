/*
 * JUnit tests that run the Gioco_Eugenio Processing sketch in a real window and drive it with
 * posted mouse and key events. The Partita subclass records each mouse press as {player move,
 * computer move, vittoria, player point change, computer point change}, and it sets a flag instead
 * of exiting. Each test starts a sketch with avvia, sends events with clic or tasto, and polls
 * with aspetta until the recorded state shows that the sketch has handled them.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import org.junit.Test;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

public class Gioco_EugenioTest {

	/** Il gioco com'è: registra solo ogni giro e la chiamata a exitActual(), che chiuderebbe la JVM. */
	static class Partita extends Gioco_Eugenio {
		/**
		 * A copy-on-write list, because the sketch thread appends to it while the test thread
		 * reads it.
		 */
		final List<int[]> giri = new CopyOnWriteArrayList<int[]>();
		volatile boolean uscito = false;

		public void mousePressed() {
			// Scores are saved before the round so that the stored deltas show who scored, e.g.
			// {…, 1, 0} for a point to the player.
			int giocatore = puntiGiocatore, computer = puntiComputer;
			super.mousePressed();
			giri.add(new int[] { mossaGiocatore, mossaComputer, vittoria,
					puntiGiocatore - giocatore, puntiComputer - computer });
		}

		protected void exitActual() {
			uscito = true;
		}
	}

	static Partita avvia() throws InterruptedException {
		Partita partita = new Partita();
		PApplet.runSketch(new String[] { "--bgcolor=#FFFFFF", "Gioco_Eugenio" }, partita);
		// A frameCount above 1 means setup and at least one draw have run.
		aspetta(() -> partita.frameCount > 1);
		return partita;
	}

	static void aspetta(BooleanSupplier condizione) throws InterruptedException {
		// The deadline is ten seconds, after which the assertion fails the test instead of letting
		// it hang.
		long fine = System.currentTimeMillis() + 10000;
		while (!condizione.getAsBoolean()) {
			assertTrue("tempo scaduto", System.currentTimeMillis() < fine);
			Thread.sleep(20);
		}
	}

	static void clic(PApplet gioco, int x, int y) {
		gioco.postEvent(new MouseEvent(null, 0, MouseEvent.PRESS, 0, x, y, PApplet.LEFT, 1));
	}

	static void tasto(PApplet gioco, int azione, char c) {
		gioco.postEvent(new KeyEvent(null, 0, azione, 0, c, c));
	}

	static Gioco_Eugenio finestraDelMain() {
		// Matches the exact class, so the window of the instance started by main is found, not a
		// Partita.
		for (Frame finestra : Frame.getFrames())
			for (Component c : ((JFrame) finestra).getContentPane().getComponents())
				if (c.getClass() == Gioco_Eugenio.class) return (Gioco_Eugenio) c;
		return null;
	}

	@Test
	public void mainApreLaFinestraEDisegnaIlTavolo() throws Exception {
		Gioco_Eugenio.main(new String[0]);
		aspetta(() -> finestraDelMain() != null && finestraDelMain().frameCount > 1);
		Gioco_Eugenio gioco = finestraDelMain();
		assertEquals(500, gioco.width);
		assertEquals(800, gioco.height);
		assertEquals(gioco.color(200), gioco.get(10, 10));
		assertEquals(gioco.color(255), gioco.get(30, 440));
	}

	@Test
	public void ogniGiroSegueLeRegoleEDaIlPuntoAlVincitore() throws Exception {
		Partita partita = avvia();
		// The three click points are expected to select moves 3, 2 and 1, in that order.
		int[][] clic = { { 50, 475 }, { 300, 575 }, { 400, 525 } };
		int[] mossa = { 3, 2, 1 };
		Set<Integer> coppie = new HashSet<Integer>();
		// The computer's move is random, so rounds repeat until all nine move pairs appear, up to
		// 90 rounds.
		while (coppie.size() < 9) {
			assertTrue("nove coppie non viste", partita.giri.size() < 90);
			int visti = partita.giri.size();
			for (int[] c : clic) clic(partita, c[0], c[1]);
			aspetta(() -> partita.giri.size() == visti + 3);
			for (int i = 0; i < 3; i++) {
				int[] giro = partita.giri.get(visti + i);
				assertEquals(mossa[i], giro[0]);
				assertTrue(giro[1] >= 1 && giro[1] <= 3);
				// For example, 3 against 2 gives (3-2+3)%3=1, a player win, and 2 against 3 gives
				// 2, a computer win.
				int vittoria = giro[0] == giro[1] ? 0 : (giro[0] - giro[1] + 3) % 3 == 1 ? 1 : 2;
				assertArrayEquals(new int[] { vittoria, vittoria == 1 ? 1 : 0, vittoria == 2 ? 1 : 0 },
						new int[] { giro[2], giro[3], giro[4] });
				// Encodes the pair as tens and units, e.g. 3 and 2 become 32.
				coppie.add(giro[0] * 10 + giro[1]);
			}
		}
	}

	@Test
	public void unClicFuoriDalleImmaginiNonCambiaNulla() throws Exception {
		Partita partita = avvia();
		int[][] fuori = { { 100, 150 }, { 175, 525 }, { 250, 576 } };
		for (int[] c : fuori) clic(partita, c[0], c[1]);
		aspetta(() -> partita.giri.size() == fuori.length);
		for (int[] giro : partita.giri) assertArrayEquals(new int[] { 0, -1, -1, 0, 0 }, giro);
	}

	@Test
	public void nRiportaAZeroIPunti() throws Exception {
		Partita partita = avvia();
		for (char c : new char[] { 'N', 'n' }) {
			// The scores are non-zero so that the reset can be seen, and it is checked for both
			// letter cases.
			partita.puntiGiocatore = 2;
			partita.puntiComputer = 3;
			tasto(partita, KeyEvent.PRESS, c);
			tasto(partita, KeyEvent.RELEASE, c);
			aspetta(() -> partita.puntiGiocatore == 0 && partita.puntiComputer == 0);
		}
	}

	@Test
	public void fChiudeIlGioco() throws Exception {
		for (char c : new char[] { 'F', 'f' }) {
			// Each key gets a fresh sketch, because F ends the game.
			Partita partita = avvia();
			tasto(partita, KeyEvent.PRESS, c);
			tasto(partita, KeyEvent.RELEASE, c);
			aspetta(() -> partita.uscito);
		}
	}
}
