/*
 * Decides access for a servlet request in three steps. verificaSessao finds the user and stores
 * the user, the permission record, its applications and its permission rows in the HTTP session.
 * verificaAplicacao picks the named application from those rows and stores it. verificaPermissao
 * reads the record and application that the other two stored, so it can only succeed after they
 * have run. Most lookup failures end in false rather than an exception.
 */
package br.seguranca.modulos;

import br.com.galralio.AplicacaoEntity;
import br.com.galralio.PermissaoUsuarioEntity;
import br.com.galralio.UpaEntity;
import br.com.galralio.UsuarioEntity;
import br.seguranca.dao.DaoPermissaoUsuario;
import br.seguranca.dao.DaoUpa;
import br.seguranca.dao.DaoUser;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SegurancaAction 
{	
	public static boolean verificaSessao(HttpServletRequest request) throws Exception
	{
		boolean retorno = false;
		UsuarioEntity usuario;
		
		if((usuario = (UsuarioEntity)request.getAttribute("usuario")) == null)
		{
			// With no user attribute, the id comes from the request parameter; a missing or
			// non-numeric value such as "abc" makes parseInt throw, the error is swallowed and the
			// method returns false.
			String id = request.getParameter("usuario");
			try {
			usuario = new DaoUser().findById(Integer.parseInt(id));
			}
			catch (Exception e) {}
		}
		if(usuario != null)
		{	
			HttpSession session = request.getSession();
			session.setAttribute("usuario", usuario);
				try 
				{
					PermissaoUsuarioEntity pu = new DaoPermissaoUsuario().findByIdUsuario(usuario.getId());
					if(pu != null)
					{
						List<UpaEntity> upa = new DaoUpa().findUpaByUsuarioId(pu.getId());
						List<AplicacaoEntity> ap = new DaoUpa().findAllAplicacoesByUsuario(pu.getId());
						
						session.setAttribute("aplicacoes", ap);
						session.setAttribute("permissaoUsuario", pu);
						session.setAttribute("permissoes", upa);
					}
					// A user with no permission record still counts as a valid session, just
					// without application or permission attributes.
					retorno = true;
				} 
				catch (Exception e)
				{
					// If loading permissions fails, the user is dropped from the session again and
					// false is returned.
					session.removeAttribute("usuario");
				}
		}
		return retorno;
	}
	
	public static boolean verificaAplicacao(HttpServletRequest request, String aplicacao) throws Exception
	{
		boolean retorno = false;
		UsuarioEntity usuario;
		if((usuario = (UsuarioEntity)request.getAttribute("usuario")) == null)
		{
			usuario = (UsuarioEntity)request.getSession().getAttribute("usuario");
		}
		// An id of 0 is treated the same as no user.
		if(usuario != null && usuario.getId() != 0)
		{
			try 
			{
				PermissaoUsuarioEntity pu = new DaoPermissaoUsuario().findByIdUsuario(usuario.getId());
				if(pu != null)
				{
					List<UpaEntity> upa = new DaoUpa().findUpaByUsuarioId(pu.getId());
					for(int i = 0; i < upa.size(); i++)
					{
						if(upa.get(i).getAplicacao().getNome().equals(aplicacao))
						{
							request.getSession().setAttribute("aplicacao", upa.get(i).getAplicacao());
							retorno = true;
							break;
						}
					}
				}
			} 
			catch (Exception e) {}	
		}
		return retorno;
	}
	
	public static boolean verificaPermissao(String permissao, HttpServletRequest request, String aplicacao) throws Exception
	{
		boolean retorno = false;
			
		UsuarioEntity usuario = null;
		try {
		usuario = (UsuarioEntity)request.getSession().getAttribute("usuario");
		} catch (Exception e) {}
		
		if(usuario != null && usuario.getId() != 0)
		{
			PermissaoUsuarioEntity pu = (PermissaoUsuarioEntity) request.getSession().getAttribute("permissaoUsuario");
			AplicacaoEntity ap = (AplicacaoEntity) request.getSession().getAttribute("aplicacao");
			// Without the record and the application stored by the earlier checks, no permission
			// can match.
			if(pu == null || ap == null)
				return retorno;
			List<UpaEntity> upa = new DaoUpa().findUpaByUsuarioAplicacao(pu.getId(), ap.getId());
			for(int i = 0; i < upa.size(); i++)
			{				
				if(upa.get(i).getPermissao().getDescricao().equals(permissao))
				{
					retorno = true;
					break;
				}
			}
		}					
		return retorno;
	}
}
