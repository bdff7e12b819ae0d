/*
 * Holds the game objects and camera views and runs them on a background thread. resume starts a
 * thread that, while playing is true, draws every camera view, updates each active object and
 * sleeps 4 ms; pause clears the flag and waits for that thread to end. Objects and views get a
 * back-reference to this world when added, which their collision queries and drawing rely on.
 */
package com.rensara.riti.beat;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GameWorld implements Runnable {


	// This is our thread
	volatile boolean playing = true;
	private Thread gameThread = null;
	
	//WORLD DATA
	List<GameObject> GameObjects = new ArrayList<GameObject>();
	List<CameraView> CamViews = new ArrayList<CameraView>();
	
	@Override
	public void run() {
		// playing is volatile so a pause from another thread is seen here at the next check; the
		// current frame finishes first.
		while (playing) {
			draw();
			update();	
			control();
		}		
	}
	
	public void AddObject(GameObject g)
	{
		GameObjects.add(g);
		
		g.gameWorld = this;
		
		// The hook runs after gameWorld is set, so a subclass can already query the world in it.
		g.OnAttachToGameWorld();
	}
	public void remove(GameObject g)		
	{
		for(int i = 0; i < GameObjects.size(); i++)
		{
			if(GameObjects.get(i).equals(g))
			{
				GameObjects.get(i).gameWorld = null;
				GameObjects.remove(i);
			}
		}
	}

	public String removeByTag(String Tag)
	{
		int i = 0;
		int found = 0;
		String output = "Object Not Found";

		while(i < GameObjects.size())
		{

			GameObject TempGameObj = GameObjects.get(i);

			if(TempGameObj.Tag.equals(Tag))
			{

				TempGameObj.gameWorld = null;
				GameObjects.remove(i);

				// Stepping back keeps i on the element that shifted into the removed slot: with
				// tags A, B, A and Tag A, both A entries go and the result is "2Objects Found".
				i--;
				found++;
				output = found + "Objects Found";
			}

			i++;
		}

		return output;
	}

	public String removeByType(String ObjectType)
	{
		int i = 0;
		int found = 0;
		String output = "Object Not Found";

		while(i < GameObjects.size())
		{

			GameObject TempGameObj = GameObjects.get(i);

			if(TempGameObj.ObjectType.equals(ObjectType))
			{

				TempGameObj.gameWorld = null;
				GameObjects.remove(i);

				i--;
				found++;
				output = found + "Objects Found";
			}

			i++;
		}

		return output;
	}

	public void AddCameraView(CameraView g)
	{
		g.GameWorldM = this;	//set the gameworld reference
		CamViews.add(g);
	}
	private void update() {
		for(int i = 0; i < GameObjects.size(); i++)
		{
			GameObject g = GameObjects.get(i);
			
			if(!g.Active)continue;
			
			g.update();
		}
		
	}

	public void WriteLog(String text)
	{
		Log.d("ContentValues", text );
	}

	private void CheckCollisions()
	{
		int NumberOfCollisions = 0;
		
		for(int i = 0; i < GameObjects.size(); i++)
		{
			GameObject TempObject = GameObjects.get(i);
			
			if(TempObject.IsColliding())
			{
				NumberOfCollisions++;	
				
				TempObject.setBackToPreviousPosition();
			}
		}
		
		WriteLog(NumberOfCollisions + " Objects have collided!");
	}
	
	private void draw() {
	   
		for(int i = 0; i < CamViews.size(); i++)
		{
			CamViews.get(i).draw();
		}
	   
	}

	private void control() {
		try {
            Thread.sleep(4);
        } catch (InterruptedException e) {
        	e.printStackTrace();
        }
	}

	public void pause() {
		playing = false;
		
		try {
        	// resume must have run first, since this joins the thread it created; an interrupt
        	// while waiting is ignored.
        	gameThread.join();
        } catch (InterruptedException e) {
        }
	}

	public void resume() {
		playing = true;
        // A new Thread is made each time because a finished thread can't be started again.
        gameThread = new Thread(this);
       gameThread.start();
	}
	
	public void OnWorldUpdate(){}

}
