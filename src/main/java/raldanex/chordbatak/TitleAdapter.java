/*
 * Binds song entries to list rows, showing each title with a chord or lyric icon, and opens the
 * song in MainActivity on tap. Tapping a lyric entry first shows a dialog that must be confirmed.
 * Every tap also adds one to the stored click counter that MainActivity checks.
 */
package raldanex.chordbatak;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.MyViewHolder> {

    private List<TitleModel> models;
    private Context context;
    SessionManager sessionManager;


    public TitleAdapter(Context context, List<TitleModel> titleModels){
        this.context = context;
        this.models = titleModels;
        sessionManager = new SessionManager(this.context);
    }

    /**
     * models is the same list passed to the constructor, so this empties and refills the caller's
     * list in place before redrawing.
     */
    public void updateItem(List<TitleModel> newModels){
        this.models.clear();
        this.models.addAll(newModels);
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_title, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TitleModel title = models.get(position);
        holder.textView.setText(title.getTitle());

        // The listener captures the model for this position at bind time. The counter is parsed as
        // an integer, so it must already hold a number; ListSongsActivity seeds it with "0". For
        // example, "9" becomes "10", the value MainActivity reacts to.
        holder.titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleOnClickSong(title);
                int click_counter = Integer.parseInt(sessionManager.getSession("click_counter")) + 1;
                sessionManager.setSession("click_counter", (click_counter+""));

            }
        });
        // Any type other than "chord", not only "lyric", gets the lyric icon.
        if(title.getType().equals("chord")){
            holder.imgType.setBackgroundResource(R.drawable.ic_chord);
        }
        else{
            holder.imgType.setBackgroundResource(R.drawable.ic_lyric);
        }
    }

    /**
     * A lyric entry opens only after Continue is pressed in the dialog, and Close just dismisses
     * it. A chord entry opens straight away.
     */
    public void handleOnClickSong(final TitleModel mdl){
        if(mdl.getType().equals("lyric")){
            final Dialog dialog = new Dialog(this.context);
            dialog.setContentView(R.layout.dialog_sorry);
            Button btnClose = dialog.findViewById(R.id.btn_close);
            Button btnContinue = dialog.findViewById(R.id.btn_continue);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    renderPage(mdl);
                }
            });
            dialog.show();
        }
        else{
            renderPage(mdl);
        }
    }

    /**
     * Passes the resource id and title as the "resId" and "title" extras that
     * MainActivity.onCreate reads.
     */
    public void renderPage(TitleModel mdl){
        Intent intent = new Intent(this.context,MainActivity.class);
        intent.putExtra("resId", mdl.getResId());
        intent.putExtra("title",mdl.getTitle());
        this.context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Finds the three row views once, when the row is inflated, so each later bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout titleContainer;
        ImageView imgType;
        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textView);
            titleContainer = view.findViewById(R.id.titleContainer);
            imgType = view.findViewById(R.id.imgType);
        }
    }

}
