/*
 * Runs a Processing rock-paper-scissors game against the computer. draw repaints the board and
 * both scores every frame. mousePressed turns a click on one of the three lower images into a
 * move, draws both moves and the result over that frame, and updates the scores. keyPressed resets
 * the scores or quits. setup must load the images and font before draw uses them.
 */
import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class Gioco_Eugenio extends PApplet {

	PImage carta; 
	PImage sasso;
	PImage forbici;
	PFont carattere;

	/**
	 * Set by mousePressed from the hit tests. The three image squares don't overlap, so a click
	 * sets at most one of these.
	 */
	boolean mossaCarta = false;
	boolean mossaSasso = false;
	boolean mossaForbici = false;

	/**
	 * Player and computer share the same move codes: 3 paper, 2 rock, 1 scissors. vittoria is 0
	 * for a draw, 1 for a player win and 2 for a computer win.
	 */
	int mossaGiocatore = 0;
	int mossaComputer = -1;
	int vittoria = -1;
	int puntiComputer = 0;
	int puntiGiocatore = 0;

	/**
	 * draw and the hit tests both read these positions, so the clickable squares follow the drawn
	 * images.
	 */
	int rect1x = 50;
	int rect2x = 200;
	int rect3x = 350;
	int rect_y = 475;
	int rectSize = 100;

	public void setup() {
		size(500, 800);
		smooth();
		carta = loadImage("carta.jpg");
		sasso = loadImage("sasso.jpg");
		forbici = loadImage("forbici.jpg");
		carattere = loadFont("AndaleMono-24.vlw");
		textFont(carattere, 24);
	}

	public void draw() {
		background(200);
		fill(0);
		textSize(24);
		text("Gioca contro il computer", 90, 50);
		textSize(14);
		text("'N' = nuova partita - 'F' = fine del gioco", 90, 75);
		image(carta, 50, 100, 100, 100);
		image(sasso, 200, 100, 100, 100);
		image(forbici, 350, 100, 100, 100);
		fill(255);
		strokeWeight(3);
		rect(25, rect_y - 45, 450, 200);
		image(carta, rect1x, rect_y, rectSize, rectSize);
		image(sasso, rect2x, rect_y, rectSize, rectSize);
		image(forbici, rect3x, rect_y, rectSize, rectSize);
		fill(0);
		text("Fai click sull'immagine che vuoi giocare", 90, rect_y + 130);
		textSize(20);
		text("Giocatore", 70, 700);
		rect(195, 667, 50, 50);
		rect(255, 667, 50, 50);
		fill(255);
		text(str(puntiGiocatore), 212, 700);
		text(str(puntiComputer), 271, 700);
		fill(0);
		text("Computer", 320, 700);
		textSize(12);
		text("Esempio Labs", 175, 790);

		// Pauses every frame for half a second, so what mousePressed draws stays on screen that long.
		delay (500);
	}

	public void keyPressed() {
		if ((key=='F')||(key=='f')){
			exit();
		}
		if ((key=='N')||(key=='n')) {
			puntiGiocatore = 0; 
			puntiComputer = 0;
		}
	}

	public void mousePressed() {
		mossaCarta = overRect_1(mouseX,mouseY); 
		mossaSasso = overRect_2(mouseX,mouseY); 
		mossaForbici = overRect_3(mouseX,mouseY);


		if (mossaCarta || mossaSasso || mossaForbici) { 

			// l'utente effettua una mossa
			if (mossaCarta) {
				// l'utente sceglie carta 
				mossaGiocatore = 3; 
				image(carta, 200, 315, 100, 100);
			}

			if (mossaSasso) { 
				// l'utente sceglie sasso
				mossaGiocatore = 2; 
				image(sasso, 200, 315, 100, 100);
			} 
			
			if (mossaForbici) { 
				// l'utente sceglie forbici
				mossaGiocatore = 1; 
				image(forbici, 200, 315, 100, 100);
			} 

			// mossa del computer
			mossaComputer = (int)random(1, 4);

			// determinazione di chi ha vinto
			if (mossaComputer==mossaGiocatore) { 
				vittoria = 0;
			} 

			// The computer's move is drawn above the player's. For example, computer 3 (paper)
			// against player 2 (rock) gives 2, a computer win. Equal codes match neither inner
			// branch, so the draw set above is kept.
			if (mossaComputer==3){ 
				image(carta, 200, 211, 100, 100);
				if (mossaGiocatore==2) { 
					vittoria = 2;
				} else if (mossaGiocatore==1){ 
					vittoria = 1;
				}
			} 

			if (mossaComputer==2){ 
				image(sasso, 200, 211, 100, 100);
				if (mossaGiocatore==1) { 
					vittoria = 2;
				} else if (mossaGiocatore==3){ 
					vittoria = 1;
				}
			} 

			if (mossaComputer==1){ 
				image(forbici, 200, 211, 100, 100);
				if (mossaGiocatore==3) { 
					vittoria = 2;
				} else if (mossaGiocatore==2){ 
					vittoria = 1;
				}
			} 

			// visualizza il vincitore
			textSize(20);
			switch (vittoria) { 
			case 0: 
				text("pari !", 75, 315);
				break; 
			case 1: 
				text("hai vinto !", 50, 315); 
				break; 
			case 2: 
				text("hai perso !", 50, 315); 
				break; 
			}
			
			// aggiornamento del punteggio
			if (vittoria>0) {
				if (vittoria == 1) {
					puntiGiocatore++;
				} else {
					puntiComputer++;
				}
			}
		}
	}

	/**
	 * Tests the current mouseX and mouseY against the first square, edges included, so x = 150
	 * still counts as a hit.
	 */
	public boolean overRect_1(int x, int y) { 
		if (mouseX >= rect1x && mouseX <= rect1x+rectSize && 
				mouseY >= rect_y && mouseY <= rect_y+rectSize) { 
			return true; 
		} else { 
			return false; 
		}
	}

	public boolean overRect_2(int x, int y) { 
		if (mouseX >= rect2x && mouseX <= rect2x+rectSize && 
				mouseY >= rect_y && mouseY <= rect_y+rectSize) { 
			return true; 
		} else { 
			return false; 
		}
	}

	public boolean overRect_3(int x, int y) { 
		if (mouseX >= rect3x && mouseX <= rect3x+rectSize && 
				mouseY >= rect_y && mouseY <= rect_y+rectSize) { 
			return true; 
		} else { 
			return false; 
		}
	}

	static public void main(String args[]) {
		PApplet.main(new String[] { "--bgcolor=#FFFFFF", "Gioco_Eugenio" });
	}
}
